/*
 * Builds a web-page share from the server's ShareResponse (url, title, description and thumbnail)
 * and hands it to the Umeng ShareAction for one platform. Only a share that reaches onResult
 * triggers follow-up requests to UserManager: first videoShare with the response id, then taskStr.
 * Both use empty listeners, so their outcome is dropped. Start, error and cancel do nothing.
 */
package com.mb.jiaoguo.utils;

import android.app.Activity;

import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.ShareResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */
public class ShareUtils {

    /**
     * Shares the video's web page to the platform. A share that went out is reported to the server
     * (the share task), and the daily share turntable chance is claimed.
     */
    public static void shareWeb(Activity activity, ShareResponse shareResponse, SHARE_MEDIA media) {
        // The thumbnail is built as a UMImage from the response's image address. The same activity
        // also hosts the ShareAction.
        UMWeb web = new UMWeb(shareResponse.getUrl());
        web.setTitle(shareResponse.getTitle());
        web.setDescription(shareResponse.getDesc());
        web.setThumb(new UMImage(activity, shareResponse.getImage()));
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The two requests are issued one after the other without waiting for each other.
                // Their empty callbacks ignore success and failure alike, so a failed report is
                // neither retried nor shown to the user.
                UserManager.videoShare(shareResponse.getId(), new ResponseResultListener<String>() {
                    @Override
                    public void success(String returnMsg, String message) {

                    }

                    @Override
                    public void failed(String resCode, String message) {

                    }
                });
                UserManager.taskStr(new ResponseResultListener<String>() {
                    @Override
                    public void success(String returnMsg, String message) {

                    }

                    @Override
                    public void failed(String resCode, String message) {

                    }
                });
            }

            // An error or a cancel sends nothing to the server, so only a completed share is
            // reported.
            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        }).share();
    }
}
