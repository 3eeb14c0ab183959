// Stand-in for the GDT native ad video view: a placeholder that shows where the video would play, once
// an ad is bound to it (NativeUnifiedADData.bindMediaView); before that it shows nothing.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;

import adstandin.PlaceholderAdView;

public class MediaView extends PlaceholderAdView {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }
}
