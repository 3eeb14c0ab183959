/*
 * Shows a two-button confirmation dialog: cancel closes it, while confirm only notifies the
 * OnConfirmListener and leaves closing to the caller. Outside touches do not close it.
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

public class DialogDelete extends Dialog {
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    private Context mContext;

    /**
     * The view is built and bound immediately, so listeners can be set right after construction.
     */
    public DialogDelete(Context context) {
        super(context, R.style.mydialog);
        mContext = context;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing; the dialog is not dismissed here
                // either way.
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
     * Null until setOnConfirmListener() is called; each call replaces it, and the latest one is
     * notified.
     */
    private OnConfirmListener listener;

    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }
}
