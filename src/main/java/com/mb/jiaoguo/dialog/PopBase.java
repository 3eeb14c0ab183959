/*
 * Builds a full-width, content-height popup with a title and two option texts, then forwards each
 * option tap to the listener set with setOnConfirmListener. The tap handlers read the field when
 * tapped, so the listener can be set or replaced after construction, and taps before any is set do
 * nothing. Nothing here dismisses the popup on an option tap; the listener decides.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mb.jiaoguo.R;

/**
 * 底部选择弹窗：标题和两个选项
 */
public class PopBase extends PopDimmed {

    private OnConfirmListener listener;

    public PopBase(Activity activity, String title, String item1, String item2) {
        // The layout is inflated with a null parent and passed straight to the superclass, which
        // makes it the popup's content view.
        super(activity, LayoutInflater.from(activity).inflate(R.layout.pop_base, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // A transparent background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ((TextView) view.findViewById(R.id.tv_pop_title)).setText(title);
        TextView tvItemOne = view.findViewById(R.id.tv_pop_one);
        TextView tvItemTwo = view.findViewById(R.id.tv_pop_two);
        tvItemOne.setText(item1);
        tvItemTwo.setText(item2);
        tvItemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null check because no listener may have been set yet; the tap is then ignored.
                if (listener != null) {
                    listener.onItemOneClick();
                }
            }
        });
        tvItemTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemTwoClick();
                }
            }
        });
    }

    /**
     * Overwrites any earlier listener, and the two tap handlers pick up the new one on their next
     * tap.
     */
    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Callbacks for the first and second option texts, in the same order as item1 and item2 in the
     * constructor.
     */
    public interface OnConfirmListener {
        void onItemOneClick();

        void onItemTwoClick();
    }
}
