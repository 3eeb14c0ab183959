/*
 * Loads one native feed ad sized to a given width and passes its ready-made view to the caller.
 * The constructor converts the width, builds a single-ad scene and starts loadConfigFeedAd. The
 * callback keeps the first ad and its view, sets muted playback that may start on mobile data, and
 * wires show and dislike events to MbFlowListener. It then reports load and render. Errors and an
 * empty result go to MbListener.fail, and isDestroy drops the held ad.
 */
package com.mb.adsdk.kuaisad;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.utils.ToolUtils;

import java.util.List;

public class KsFlow {

    private KsFeedAd ksFeedAd;
    private View feedView;

    public KsFlow(final Activity activity, AdModel adModel, int width, final MbFlowListener mbFlowListener, final MbListener mbListener) {
        // width is taken as dp and converted to pixels for the scene width.
        int widthPx = ToolUtils.dip2px(activity, width);
        // Long.parseLong throws NumberFormatException for a non-numeric code number, before the
        // load request is made.
        KsScene scene = new KsScene.Builder(Long.parseLong(adModel.getCodeNo())).adNum(1).width(widthPx).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                mbListener.fail(code, msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // An empty list reports code 0 and returns before list.get(0) would throw
                // IndexOutOfBoundsException.
                if (list.isEmpty()) {
                    mbListener.fail(0, "无数据");
                    return;
                }
                ksFeedAd = list.get(0);
                feedView = ksFeedAd.getFeedView(activity);
                //视频播放配置
                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)//是否有声播放
                        .dataFlowAutoStart(true)//允许非WiFi环境播放,Builder()默认为false,即非WIFI下用户手动点击开始才开始播放
                        .build();
                ksFeedAd.setVideoPlayConfig(videoPlayConfig);

                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShow() {
                        mbFlowListener.onAdShow();
                    }

                    @Override
                    public void onDislikeClicked() {
                        // Dislike is passed up as a dismiss that carries the view stored at load
                        // time, which is the same view the caller received in onAdLoad.
                        mbFlowListener.onAdDismiss(feedView);
                    }

                    public void onDownloadTipsDialogShow() {//弹出"开始下载"弹框
                    }

                    public void onDownloadTipsDialogDismiss() {//下载弹框消失
                    }
                });
                // Load and render both receive the same view immediately, one after the other.
                mbFlowListener.onAdLoad(feedView);
                mbFlowListener.onAdRender(feedView);
            }
        });
    }

    public void isDestroy() {
        if (ksFeedAd != null) {
            ksFeedAd = null;
        }
    }


}
