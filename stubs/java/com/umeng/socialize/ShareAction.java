// Stand-in for UMeng share com.umeng.socialize.ShareAction. The share service is not rebuilt: share()
// tells the listener it started and, on the main looper, that it succeeded, and keeps the share as the
// last one (lastShare()) so that what was shared can be read.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static ShareAction sLastShare;

    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public static ShareAction lastShare() {
        return sLastShare;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        sLastShare = this;
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        // Always reports success; onError and onCancel never fire here, unlike a real share.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onResult(mPlatform);
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public UMWeb getMedia() {
        return mMedia;
    }
}
