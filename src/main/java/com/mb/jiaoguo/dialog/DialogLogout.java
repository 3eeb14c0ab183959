/*
 * Shows a logout confirmation with two buttons: cancel closes it, while confirm only notifies the
 * OnConfirmListener, so the caller decides when to close. Outside touches do not close it.
 */
package com.mb.jiaoguo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;

/**
 * 退出登录弹窗
 */
public class DialogLogout extends Dialog {
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    private Context mContext;

    /**
     * The view is built and bound immediately, so listeners can be attached right after
     * construction.
     */
    public DialogLogout(Context context) {
        super(context, R.style.mydialog);
        mContext = context;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_logout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The dialog is not dismissed here; with no listener set, confirm does nothing.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirmClick();
    }

    /**
     * Null until setOnConfirmListener() is called; the latest listener set is the one notified.
     */
    private OnConfirmListener listener;

    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }
}
