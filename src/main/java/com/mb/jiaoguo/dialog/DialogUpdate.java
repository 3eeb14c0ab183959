/*
 * Shows a version update notice built from a RedbagOpenResponse, with getUpMsg() as the title and
 * getSubTitle() as the subtitle. The only way to close it is btSure, because back is consumed and
 * outside touches are ignored. The response is read during construction, so it must be non-null
 * when the dialog is created, and the text cannot change afterwards.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.networds.responses.RedbagOpenResponse;
import com.mb.jiaoguo.utils.ToolUtils;

/***
 * app 版本更新弹窗
 */

public class DialogUpdate extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.bt_sure)
    Button btSure;

    private Activity mContext;
    private RedbagOpenResponse redbagOpenResponse;

    public DialogUpdate(Activity context, RedbagOpenResponse redbagOpenResponse) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.redbagOpenResponse = redbagOpenResponse;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog narrower than the screen by ToolUtils.dip2px(60).
        lp.width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        // Runs after bind, since tvTitle and tvSubtitle are null before it.
        tvTitle.setText(redbagOpenResponse.getUpMsg());
        tvSubtitle.setText(redbagOpenResponse.getSubTitle());
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Returns true for back, consuming both its down and up events; other keys fall through to
        // default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
