/*
 * Shows the follow-up consent prompt that appears when the first agreement dialog is declined,
 * with the same two tappable document links opening ProtocolActivity. Agreeing closes the dialog
 * and calls setOnItemClickListener(0, "") on the shared AdapterClick2Listener, while declining
 * finishes the hosting activity. The back key is consumed and outside touches are ignored, so the
 * user must choose one of the buttons.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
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

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.ProtocolActivity;
import com.mb.jiaoguo.enums.WebCodeEnum;
import com.mb.jiaoguo.interfaces.AdapterClick2Listener;

public class DialogReProtol extends Dialog {

    private Context mContext;
    private AdapterClick2Listener adapterClickListener;
    private TextView tvProtol;

    /**
     * Both link ranges are found from the 《 characters in this sentence and each spans six
     * characters, so edits must keep the two bracketed titles and their lengths.
     */
    private String protol = "请阅读并同意《服务协议》及《隐私政策》后再开始我们的服务";

    public DialogReProtol(Context context, AdapterClick2Listener adapterClickListener) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.adapterClickListener = adapterClickListener;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reprotol, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        tvProtol = view.findViewById(R.id.tv_protol);
        SpannableStringBuilder span = new SpannableStringBuilder();

        span.append(protol);

        // The first 《 marks the service title: it sits at index 6, so the span covers indices 6
        // through 11 and ends, exclusively, at 12.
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
                ds.setColor(mContext.getResources().getColor(R.color.color_1cbf50));
                ds.setUnderlineText(false);
            }
        }, startService, startService + 6, 0);

        tvProtol.setText(span, TextView.BufferType.SPANNABLE);

        // lastIndexOf lands on the second title, the 《 at index 13, which gives a span over
        // indices 13 through 18.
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

        // LinkMovementMethod routes taps to the ClickableSpans, and the second setText shows the
        // builder once both spans are in place.
        tvProtol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtol.setText(span, TextView.BufferType.SPANNABLE);
        tvProtol.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open until one of the buttons is
                // pressed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // Declining closes the whole screen by casting the context to Activity, so this dialog
        // must be created with an Activity context.
        view.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });

        view.findViewById(R.id.bt_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is notified, so anything the
                // listener shows appears after this dialog is gone.
                DialogReProtol.this.dismiss();
                adapterClickListener.setOnItemClickListener(0, "");
            }
        });
    }

}
