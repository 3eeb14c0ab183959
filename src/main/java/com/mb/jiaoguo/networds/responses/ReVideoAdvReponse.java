/*
 * Groups a VideoResponse, a View, a list of AdResponse entries and a NativeUnifiedADData object,
 * each with its own getter and setter.
 */
package com.mb.jiaoguo.networds.responses;

import android.view.View;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

public class ReVideoAdvReponse implements Serializable {

    private VideoResponse video;
    private View view;
    /**
     * Stays null until setAdResponses runs, so an empty list and an unset one are different
     * states.
     */
    private List<AdResponse> adResponses;
    private NativeUnifiedADData nativeUnifiedADData;



    public VideoResponse getVideo() {
        return video;
    }

    public void setVideo(VideoResponse video) {
        this.video = video;
    }



    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public List<AdResponse> getAdResponses() {
        return adResponses;
    }

    public void setAdResponses(List<AdResponse> adResponses) {
        this.adResponses = adResponses;
    }

    public NativeUnifiedADData getNativeUnifiedADData() {
        return nativeUnifiedADData;
    }

    public void setNativeUnifiedADData(NativeUnifiedADData nativeUnifiedADData) {
        this.nativeUnifiedADData = nativeUnifiedADData;
    }
}
