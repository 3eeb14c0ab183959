/*
 * Collects a title and a description for a report or complaint about a video and sends them to the
 * server. setData must supply the VideoResponse before submit is tapped, because the request reads
 * its id. Submit checks the fields, closes the dialog and then calls refrect, which sends the
 * request through UserManager.getReflect and toasts the server's message on success.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.ReflectRequest;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ToastUtils;

public class DialogReflect extends Dialog {
    private Context mContext;
    @BindView(R.id.et_title)
    EditText etTiltle;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    private VideoResponse videoResponse;

    public DialogReflect(Context context) {
        super(context, R.style.mydialog);
        this.mContext = context;
        initalize();
    }

    public void setData(VideoResponse videoResponse) {
        this.videoResponse = videoResponse;
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reflect, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogReflect.this.dismiss();
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etTiltle.getText().toString().trim();
                String content = etContext.getText().toString().trim();
                // Fields are trimmed before the check, so input of only spaces counts as empty;
                // the title is checked first, and each failed check shows a toast and leaves the
                // dialog open.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入举报/投诉内容");
                    return;
                }
                // The dialog is dismissed before the request is sent, so the result toast appears
                // after it has closed.
                DialogReflect.this.dismiss();
                refrect(title,content);
            }
        });
    }

    public void refrect(String title,String content) {
        final ReflectRequest refrectRequest = new ReflectRequest();
        refrectRequest.setVideoId(videoResponse.getId());
        refrectRequest.setName(title);
        refrectRequest.setContent(content);
        // Only the success callback gives feedback, toasting the message passed back with the
        // result.
        UserManager.getReflect(refrectRequest, new ResponseResultListener<String>() {

            @Override
            public void success(String returnMsg, String message) {
                ToastUtils.show(message);
            }


            @Override
            public void failed(String resCode, String message) {
            }
        });

    }
}
