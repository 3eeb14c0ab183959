/*
 * Shows a modal consent dialog whose text carries two tappable links, each opening
 * ProtocolActivity with a different WebCodeEnum code, plus two buttons. Agree starts the SDK
 * through MyApplication, calls setOnItemChildListener(0, "") on the AdapterClick2Listener, stores
 * SpfKey.FIRSTUSER as true and closes the dialog. Back closes this dialog and opens a
 * DialogReProtol that gets the same listener. The back key is consumed and outside touches do not
 * cancel, so the user has to press one of the two buttons.
 */
package com.mb.jiaoguo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.ProtocolActivity;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.enums.WebCodeEnum;
import com.mb.jiaoguo.interfaces.AdapterClick2Listener;
import com.mb.jiaoguo.utils.SecurePreferences;

public class DialogProtol extends Dialog {

    private Context mContext;
    private AdapterClick2Listener adapterClickListener;
    private TextView tvProtol;

    /**
     * Link offsets come from the 《 positions in this text, so any rewording must keep exactly two
     * bracketed titles, each six characters long including the brackets.
     */
    private String protol = "您点击“同意”，即表示您已阅读并同意更新后的《服务协议》及《隐私政策》";

    public DialogProtol(Context context, AdapterClick2Listener adapterClickListener) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.adapterClickListener = adapterClickListener;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_protol, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        tvProtol = view.findViewById(R.id.tv_protol);
        SpannableStringBuilder span = new SpannableStringBuilder();

        span.append(protol);

        // indexOf finds the first 《, which opens the service title, and the span runs six
        // characters from it so it covers 《服务协议》, brackets included.
        int startService = protol.indexOf("《");
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mContext.startActivity(new Intent(getContext(), ProtocolActivity.class)
                        .putExtra("code", WebCodeEnum.Service.getCode()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in the app's green with no underline instead of the default
                // link styling.
                ds.setColor(mContext.getResources().getColor(R.color.color_1cbf50));
                ds.setUnderlineText(false);
            }
        }, startService, startService + 6, 0);

        tvProtol.setText(span, TextView.BufferType.SPANNABLE);

        // lastIndexOf picks the second 《, so the privacy span lands on the later title even though
        // both titles start with the same bracket.
        int startPrivacy = protol.lastIndexOf("《");
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mContext.startActivity(new Intent(getContext(), ProtocolActivity.class)
                        .putExtra("code", WebCodeEnum.Privacy.getCode()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_1cbf50));
                ds.setUnderlineText(false);
            }
        }, startPrivacy, startPrivacy + 6, 0);

        // Without LinkMovementMethod the ClickableSpans would not receive taps, and the
        // transparent highlight stops a colored box from flashing over a link when it is pressed.
        tvProtol.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after both spans are attached, so the view shows the finished
        // builder with both links.
        tvProtol.setText(span, TextView.BufferType.SPANNABLE);
        tvProtol.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog cannot be dismissed that
                // way.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogProtol.this.dismiss();
                DialogReProtol dialogReProtol = new DialogReProtol(mContext, adapterClickListener);
                dialogReProtol.show();
            }
        });

        view.findViewById(R.id.bt_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().initSdk();
                adapterClickListener.setOnItemChildListener(0, "");
                SecurePreferences.getInstance().edit().putBoolean(SpfKey.FIRSTUSER, true).commit();
                DialogProtol.this.dismiss();
            }
        });
    }
}
