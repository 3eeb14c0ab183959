package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mb.jiaoguo.R;

/**
 * 底部选择弹窗：标题和两个选项
 */
public class PopBase extends PopupWindow {

    private OnConfirmListener listener;

    public PopBase(final Activity activity, String title, String item1, String item2) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_base, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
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
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * 设置宿主窗口的透明度
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnConfirmListener {
        void onItemOneClick();

        void onItemTwoClick();
    }
}
