/*
 * Fills a BaseQuickAdapter list in which each ReVideoAdvReponse is either a video or an ad View,
 * and both use the adapter_recommend_new layout. convert chooses per item. A non-null getVideo
 * shows the thumbnail and the approval count and hides the ad frame. Otherwise it hides those
 * views and mounts the item's ad View in fl_ad. Taps on video rows go to the AdapterClickListener.
 */
package com.mb.jiaoguo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.ToolUtils;

import java.util.List;

public class RecommendNewAdapter extends BaseQuickAdapter<ReVideoAdvReponse, BaseViewHolder> {
    private AdapterClickListener adapterClickListener;
    /**
     * The layout id and the data list go to BaseQuickAdapter, which inflates rows and calls
     * convert for each item.
     */
    public RecommendNewAdapter(List<ReVideoAdvReponse> data,AdapterClickListener adapterClickListener) {
        super(R.layout.adapter_recommend_new, data);
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReVideoAdvReponse reVideoAdvReponse) {
        // When an item has a video, it is drawn as a video, and any ad view it also carries is
        // ignored.
        if (reVideoAdvReponse.getVideo() != null){
            VideoResponse videoResponse = reVideoAdvReponse.getVideo();
            // Both branches set all three visibilities, because a recycled holder may last have
            // shown the other kind of row.
            baseViewHolder.setGone(R.id.iv_icon,false);
            baseViewHolder.setGone(R.id.rl_za,false);
            baseViewHolder.setGone(R.id.fl_ad,true);
            String url = videoResponse.getOss()+videoResponse.getThumbnail();
            ImageLoader.loadImage( url, baseViewHolder.getView(R.id.iv_icon));
            baseViewHolder.setText(R.id.tv_za, ToolUtils.playNumber(videoResponse.getVideoInfo().getApprove()));
            // 跳转详情
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read when the tap happens, not at bind time, so it
                    // gives the row's current place even after the list has changed.
                    adapterClickListener.setOnItemClickListener(baseViewHolder.getLayoutPosition(),videoResponse);
                }
            });
        }else {
            baseViewHolder.setGone(R.id.iv_icon,true);
            baseViewHolder.setGone(R.id.rl_za,true);
            baseViewHolder.setGone(R.id.fl_ad,false);

            FrameLayout flVideoAd = baseViewHolder.getView(R.id.fl_ad);
            View adView = reVideoAdvReponse.getView();// 得到广告view
            // 广告不为空
            if(adView != null){

                // A View can have only one parent, and adding an attached view throws
                // IllegalStateException; note that this clears every child of the old parent, not
                // only the ad.
                if(adView.getParent() != null){
                    ((ViewGroup)adView.getParent()).removeAllViews();
                }
                flVideoAd.setVisibility(View.VISIBLE);
                // Removes the ad left over from an earlier bind of this recycled holder before the
                // current one is added.
                flVideoAd.removeAllViews();
                flVideoAd.addView(adView);

            }
        }


    }
}
