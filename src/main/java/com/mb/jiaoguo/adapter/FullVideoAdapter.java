/*
 * Binds a full-screen feed in which each ReVideoAdvReponse is either a video or an ad. Video rows
 * show the author, title, play count and like state. They queue the video address with
 * PreloadManager, tagged with the row position, and forward like, share and recommend taps to
 * AdapterVideoListener. Ad rows hide the video views and then show one of two forms. A native
 * unified ad from the com.qq.e SDK is bound to its media view and clickable views. Otherwise a
 * ready-made ad View is moved into fl_video_ad. Each branch sets the visibility of every view it
 * cares about, because a recycled holder may last have shown the other row kind.
 */
package com.mb.jiaoguo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterVideoListener;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.utils.cache.PreloadManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class FullVideoAdapter extends BaseQuickAdapter<ReVideoAdvReponse, BaseViewHolder> {
    private AdapterVideoListener adapterVideoListener;


    public FullVideoAdapter(List<ReVideoAdvReponse> data, AdapterVideoListener adapterVideoListener) {
        super(R.layout.adapter_video_detail, data);
        this.adapterVideoListener = adapterVideoListener;
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, ReVideoAdvReponse reVideoAdvReponse) {

        // Captured once per bind; every click handler below reports this value, which is the
        // position at bind time.
        final int position = baseViewHolder.getLayoutPosition();
        if (reVideoAdvReponse.getVideo() != null) {
            // setGone(id, false) shows a view and setGone(id, true) hides it; the video branch
            // shows its own views and hides both ad containers.
            baseViewHolder.setGone(R.id.video_container, false);
            baseViewHolder.setGone(R.id.ll_menu, false);
            baseViewHolder.setGone(R.id.tv_video_name_title, false);
            baseViewHolder.setGone(R.id.tv_video_title, false);
            baseViewHolder.setGone(R.id.tv_video_number, false);
            baseViewHolder.setGone(R.id.tv_video_name, false);
            // Hiding the ad containers stops a holder that last showed an ad from showing it over
            // the video.
            baseViewHolder.setGone(R.id.fl_video_ad, true);
            baseViewHolder.setGone(R.id.ad_info_container, true);
            final VideoResponse videoResponse = reVideoAdvReponse.getVideo();
            if (videoResponse.getUser() != null) {
                // The avatar URL is the video's oss prefix followed by the user's avatar path;
                // ic_default_head is passed as the default image.
                ImageLoader.loadImage(videoResponse.getOss() + videoResponse.getUser().getAvatar(), baseViewHolder.getView(R.id.ri_video), R.drawable.ic_default_head);
                baseViewHolder.setText(R.id.tv_video_name, "@" + videoResponse.getUser().getName());
                baseViewHolder.setText(R.id.tv_video_name_title, "@来自" + videoResponse.getUser().getName() + "的创作");
            }
            baseViewHolder.setText(R.id.tv_video_title, videoResponse.getName());
            // ToolUtils.playNumber formats the view count, and the text is that value followed by
            // "播放" (plays).
            baseViewHolder.setText(R.id.tv_video_number, ToolUtils.playNumber(videoResponse.getVideoInfo().getView()) + "播放");
            // Selected marks that the current user has already liked; a count of zero shows the
            // label "赞" (like) instead of a number.
            baseViewHolder.getView(R.id.tv_video_za).setSelected(videoResponse.getVideoInfo().isIsApprove());
            if (videoResponse.getVideoInfo().getApprove() == 0) {
                baseViewHolder.setText(R.id.tv_video_za, "赞");
            } else {
                baseViewHolder.setText(R.id.tv_video_za, ToolUtils.Times(videoResponse.getVideoInfo().getApprove()));
            }

            ImageLoader.loadImage(videoResponse.getOss() + videoResponse.getThumbnail(), baseViewHolder.getView(R.id.iv_thumb));
            // Outer videos are preloaded from their full url, others from the oss prefix plus
            // filePath, so the preload address matches where the video is played from.
            if (videoResponse.isOpenOuter()) {
                PreloadManager.getInstance(getContext()).addPreloadTask(videoResponse.getUrl(), position);
            } else {
                PreloadManager.getInstance(getContext()).addPreloadTask(videoResponse.getOss() + videoResponse.getFilePath(), position);
            }
            baseViewHolder.getView(R.id.tv_video_za).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterVideoListener.setOnItemLikeListener(position, baseViewHolder.getView(R.id.tv_video_za));
                }
            });
            // An empty listener makes the whole row clickable, so taps on it are taken by the row
            // and do nothing.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            baseViewHolder.getView(R.id.tv_video_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share handler is also given the tv_video_za like view, as the like
                    // handler is.
                    adapterVideoListener.setOnItemShareListener(position, baseViewHolder.getView(R.id.tv_video_za));
                }
            });
            baseViewHolder.getView(R.id.tv_video_recommend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recommend hands over the full VideoResponse captured for this bind.
                    adapterVideoListener.setOnItemRecommend(position, videoResponse);
                }
            });
        } else {
            // An ad row first hides every video view and both ad containers, then shows only the
            // form the item carries.
            baseViewHolder.setGone(R.id.video_container, true);
            baseViewHolder.setGone(R.id.ll_menu, true);
            baseViewHolder.setGone(R.id.tv_video_name_title, true);
            baseViewHolder.setGone(R.id.tv_video_title, true);
            baseViewHolder.setGone(R.id.tv_video_name, true);
            baseViewHolder.setGone(R.id.fl_video_ad, true);
            baseViewHolder.setGone(R.id.tv_video_number, true);
            baseViewHolder.setGone(R.id.ad_info_container, true);

            // Native ad path: the menu and the ad info area become visible again, while the video
            // container stays hidden.
            if (reVideoAdvReponse.getNativeUnifiedADData() != null) {
                baseViewHolder.setGone(R.id.ll_menu, false);
                baseViewHolder.setGone(R.id.ad_info_container, false);
                NativeUnifiedADData nativeUnifiedADData = reVideoAdvReponse.getNativeUnifiedADData();
                nativeUnifiedADData.setVideoMute(false);
                VideoOption.Builder builder = new VideoOption.Builder();
                // 用于设置视频的自动播放策略
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                // 自动播放时是否静音
                builder.setAutoPlayMuted(true);
                // 详情页播放时是否静音
                builder.setDetailPageMuted(false);
                // 设置视频播放的时候，是否需要封面
                builder.setNeedCoverImage(false);
                // 设置视频播放的时候，是否需要进度条
                builder.setNeedProgressBar(false);
                // 是否允许进入详情页
                builder.setEnableDetailPage(false);
                // 是否允许用户手动操作
                builder.setEnableUserControl(false);
                // The options autoplay always, muted, with no cover image, progress bar, detail
                // page or user controls.
                VideoOption videoOption = builder.build(); //视频参数选项
                ImageLoader.loadImage(nativeUnifiedADData.getIconUrl(), baseViewHolder.getView(R.id.img_logo));
                baseViewHolder.setText(R.id.text_title, nativeUnifiedADData.getTitle());
                baseViewHolder.setText(R.id.text_desc, nativeUnifiedADData.getDesc());
                baseViewHolder.setText(R.id.btn_download, nativeUnifiedADData.getButtonText());

                MediaView mediaView = baseViewHolder.getView(R.id.gdt_media_view);
                // Only the ad info area and the download button are registered, so taps on them
                // are reported to the SDK as ad clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(baseViewHolder.getView(R.id.ad_info_container));
                clickableViews.add(baseViewHolder.getView(R.id.btn_download));
                // The ad is bound with the application context and with null layout parameters for
                // the SDK's own view.
                nativeUnifiedADData.bindAdToView(MyApplication.getInstance(), baseViewHolder.getView(R.id.native_ad_container), null, clickableViews);

                // Only init, ready, start and error are logged through SystemOutClass; the other
                // callbacks have no effect.
                nativeUnifiedADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        //视频初始化完成
                        SystemOutClass.syso("优量汇信息流视频", "初始化");

                    }

                    @Override
                    public void onVideoLoading() {
                        //视频加载中
                    }

                    @Override
                    public void onVideoReady() {
                        //视频准备就绪
                        SystemOutClass.syso("优量汇信息流视频", "准备");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        //视频资源加载完成
                    }

                    @Override
                    public void onVideoStart() {
                        //视频开始播放
                        SystemOutClass.syso("优量汇信息流视频", "播放");

                    }

                    @Override
                    public void onVideoPause() {
                        //视频暂停
                    }

                    @Override
                    public void onVideoResume() {
                        //视频重新开始播放
                    }

                    @Override
                    public void onVideoCompleted() {
                        //视频播放完成
                    }

                    // Error messages go to the same log tag as the other video events.
                    @Override
                    public void onVideoError(AdError error) {
                        //视频播放出错
                        SystemOutClass.syso("优量汇信息流视频", error.getErrorMsg());
                    }

                    @Override
                    public void onVideoStop() {
                        //视频播放停止
                    }

                    @Override
                    public void onVideoClicked() {
                        //视频点击
                    }
                });
            } else {
                // Ads without native data carry a ready-made View; if that is null the row stays
                // blank, since every container was hidden above.
                FrameLayout flVideoAd = baseViewHolder.getView(R.id.fl_video_ad);
                View view = reVideoAdvReponse.getView();
                if (view != null) {
                    flVideoAd.setVisibility(View.VISIBLE);
                    // A View can have only one parent, so its old container is emptied first, and
                    // addView would throw if it were still attached; clearing flVideoAd leaves
                    // just this one ad inside it.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    }
                    flVideoAd.removeAllViews();
                    flVideoAd.addView(view);
                }
            }
        }

    }


}
