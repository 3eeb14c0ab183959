/*
 * Shows four TextView boxes and a 1 px wide EditText that actually takes the input; it has
 * transparent text, no cursor and no background. A tap on the layout focuses the field. After each
 * change the watcher copies character i into box i and blanks the boxes past the end of the text.
 * It then notifies the listener: deleteContent(true) when the text got shorter, inputComplete when
 * it reaches four characters. getEditContent reads the code from the hidden field.
 */
package com.mb.jiaoguo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SMS code entry: one box a digit, typed into one hidden field. inputComplete fires when every
 * box is filled, deleteContent when a digit is taken away.
 */
public class SecurityCodeView extends LinearLayout {
    /**
     * Sets both the number of boxes and the input length limit, so the field never holds more
     * characters than there are boxes.
     */
    private static final int CODE_LENGTH = 4;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(24);
            boxes[i].setTextColor(Color.BLACK);
            boxes[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // These margins are raw pixels, not dp.
            params.setMargins(8, 0, 8, 0);
            addView(boxes[i], params);
        }
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter drops characters past the fourth, so a longer pasted code is cut to its
        // first four.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        // A width of 1 keeps the field laid out and focusable while it is hardly visible.
        addView(editText, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> editText.requestFocus());
        editText.addTextChangedListener(new TextWatcher() {
            // Length of the text before the change, used to tell deletions from additions.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Example: with "12" the boxes read "1", "2", "" and "".
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // The boxes are updated even when no listener is set.
                if (inputCompleteListener == null) {
                    return;
                }
                // A shrink takes precedence, so deleting from a full code reports only
                // deleteContent. inputComplete fires on any change that leaves exactly four
                // characters without shortening the text, so retyping the last digit fires it
                // again.
                if (s.length() < before) {
                    inputCompleteListener.deleteContent(true);
                } else if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }
}
