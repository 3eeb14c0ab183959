/*
 * Edits a nickname in a dialog prefilled with the constructor's value and reports the trimmed text
 * through OnConfirmListener when OK is tapped. Empty or whitespace-only input is ignored. OK does
 * not dismiss, so the caller closes the dialog or calls updateNick after handling the name; cancel
 * only dismisses.
 */
package com.mb.jiaoguo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;

public class DialogNick extends Dialog {
    private Context mContext;
    /**
     * Used only as the initial text; later edits live in etNick and are not written back here.
     */
    private String nick;
    @BindView(R.id.et_dialog_nick)
    EditText etNick;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    private OnConfirmListener listener;


    public DialogNick(Context mContext, String nick) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        this.nick = nick;
        initalize();
    }

    /**
     * Overwrites whatever the user typed. It works only after construction, which is where etNick
     * is bound.
     */
    public void updateNick(String txt) {
        etNick.setText(txt);
    }


    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nick, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        etNick.setText(nick);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and is dropped without
                // notice.
                String nick = etNick.getText().toString().trim();
                if (TextUtils.isEmpty(nick)){
                    return;
                }
                if (listener != null) {
                    listener.onConfirmClick(nick);
                }
            }
        });

    }


    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnConfirmListener {
        void onConfirmClick(String txt);
    }
}
