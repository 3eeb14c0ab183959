// Stand-in for UMeng share com.umeng.socialize.media.UMImage: an image, by url, to share with a web page.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }
}
