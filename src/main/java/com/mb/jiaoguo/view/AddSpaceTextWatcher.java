/*
 * Reformats the whole text on every change: it strips all spaces, re-inserts them at the group
 * boundaries, writes the result back and moves the cursor to the end. The constructor attaches the
 * watcher and a length filter to the field, so creating an instance is enough to activate it.
 */
package com.mb.jiaoguo.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats what is typed into an EditText with spaces, e.g. a mobile number as "138 1234 5678",
 * and caps the text at maxLength characters, spaces included.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        mobilePhoneNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.mobilePhoneNumberType;
    /**
     * Set while the watcher writes its own result, so the nested afterTextChanged that replace
     * triggers returns at once instead of re-entering the formatting.
     */
    private boolean formatting;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        // setFilters replaces any filters already set on the field.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        // Example: "13812345678" gets a space before index 3 and before index 7, giving "138 1234
        // 5678" (13 characters).
        for (int i = 0; i < digits.length(); i++) {
            // mobile numbers group as 3 + 4 + 4
            if (spaceType == SpaceType.mobilePhoneNumberType && (i == 3 || i == 7)) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // The text is rewritten only when it differs from the formatted form. After a rewrite the
        // cursor goes to the end, even if the edit was made in the middle.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            editText.setSelection(s.length());
        }
    }
}
