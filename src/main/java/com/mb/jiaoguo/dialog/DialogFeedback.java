/*
 * Collects a feedback title and body, checks that both are non-empty after trimming, hides the
 * keyboard and sends them with UserManager.feedBack. On success the fields are cleared, the dialog
 * closes and the returned message is toasted; on failure nothing happens and the input stays.
 */
package com.mb.jiaoguo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;

/**
 * 意见反馈
 */

public class DialogFeedback extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTiltle;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    private Context context;


    public DialogFeedback(Context context) {
        super(context, R.style.mydialog);
        this.context = context;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reflect, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title text and the body hint are set here rather than taken from the layout.
        tvTitle.setText("意见反馈");
        etContext.setHint("请输入意见反馈内容...");

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                String title = etTiltle.getText().toString().trim();
                String content = etContext.getText().toString().trim();
                // The title is checked first, so a single toast names the first missing field.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入意见反馈内容");
                    return;
                }

                // The keyboard is hidden before the request, while the dialog is still shown.
                ToolUtils.hideSoftKeyboard(context, etContext);
                submitFeedBack(title, content);
            }
        });
    }

    /**
     * 意见反馈
     */
    private void submitFeedBack(String title, String content) {
        UserManager.feedBack(title, content, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                // Clearing before dismiss() means that showing this instance again starts with
                // empty fields.
                etTiltle.setText("");
                etContext.setText("");
                dismiss();
                ToastUtils.show(message);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }
}
