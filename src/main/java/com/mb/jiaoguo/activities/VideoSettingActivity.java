/*
 * Takes the chosen video from the intent, shows its file name and length, and on submit runs two
 * requests in order: uploadVideo sends the file as multipart, then saveVideo records the returned
 * path together with the kind and length. The loading dialog opened at the start stays up across
 * both requests and is dismissed by whichever callback ends the chain. Success posts the event and
 * closes the screen; either failure leaves it open for another try.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.enums.UploadEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.VideoRequest;
import com.mb.jiaoguo.networds.responses.UploadResponse;
import com.mb.jiaoguo.utils.ToastUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes the video PublishActivity picked: its file ("url"), formatted length ("duration") and
 * kind ("type", 1 long, 2 short). Publishing uploads the file, saves it as the user's video and
 * posts EventKey.VIDEO so the list reloads.
 */
public class VideoSettingActivity extends BaseActivity {

    @BindView(R.id.tv_video_path)
    TextView tvVideoPath;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;
    @BindView(R.id.bt_submit)
    TextView btSubmit;

    /**
     * Local file path from the "url" extra; it must be present, because new File(null) throws
     * NullPointerException in initUI.
     */
    private String url;
    private String duration;
    /**
     * Falls back to 2, the short kind, when the caller sends no "type".
     */
    private int type;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_setting;
    }

    @Override
    protected void initUI() {
        setBaseTopTitle(false, 0, R.string.mine_video_setting, 0, View.GONE);
        url = getIntent().getStringExtra("url");
        duration = getIntent().getStringExtra("duration");
        type = getIntent().getIntExtra("type", 2);
        // Only the last path segment is shown, e.g. "clip.mp4" for a path ending in /clip.mp4.
        tvVideoPath.setText(new File(url).getName());
        tvVideoDuration.setText(duration);
    }

    @Override
    protected void initViewListenner() {
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backBlackBase:
                finish();
                break;
            case R.id.bt_submit:
                uploadVideo();
                break;
        }
    }

    /**
     * 上传视频文件，成功后保存
     */
    private void uploadVideo() {
        showLoadingDialog();
        File file = new File(url);
        RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), file);
        // Sent under the form field "file" with the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        UserManager.uploadFile(UploadEnum.Video.getCode(), body, new ResponseResultListener<UploadResponse>() {
            @Override
            public void success(UploadResponse uploadResponse, String message) {
                // The server path of the upload becomes the input of the second request; the
                // loading dialog is left up for it.
                saveVideo(uploadResponse.getPath());
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 保存视频：上传后的路径、类型和时长
     */
    private void saveVideo(String path) {
        VideoRequest videoRequest = new VideoRequest();
        // The uploaded path, not the local one, is what is saved as the video's id.
        videoRequest.setId(path);
        videoRequest.setType(type);
        videoRequest.setDuration(duration);
        UserManager.getSaveVideo(videoRequest, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                dismissLoadingDialog();
                ToastUtils.show(message);
                // Posted only after the save succeeds, right before finishing, so listeners reload
                // a list that already contains the video.
                EventBus.getDefault().post(EventKey.VIDEO);
                finish();
            }

            @Override
            public void failed(String resCode, String message) {
                // The screen stays open, and submitting again repeats the upload from the start.
                dismissLoadingDialog();
            }
        });
    }
}
