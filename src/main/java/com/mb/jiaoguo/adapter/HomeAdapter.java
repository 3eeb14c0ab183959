/*
 * Binds the home feed cards, each holding either a video or a ready-made ad view. Video cards fill
 * in the title, view count, like state and author. They size the player area from the video's
 * width-to-height ratio against a fixed card width and queue the video with PreloadManager under
 * the row position. Play, like, share and detail taps go to AdapterHomeClickListener with the
 * position and item captured at bind time. Ad cards hide the video parts and move the ad View into
 * fl_home_list_ad.
 */
package com.mb.jiaoguo.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterHomeClickListener;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.utils.cache.PreloadManager;

import java.math.BigDecimal;
import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<ReVideoAdvReponse, BaseViewHolder> {
    /**
     * Card width in pixels, the screen width minus 30dp, worked out once when the adapter is
     * created; it is both the player width and its largest height.
     */
    private int width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(30);

    private AdapterHomeClickListener adapterHomeClickListener;

    public HomeAdapter(List<ReVideoAdvReponse> data, AdapterHomeClickListener adapterHomeClickListener) {
        super(R.layout.adapter_home_video, data);
        this.adapterHomeClickListener = adapterHomeClickListener;
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ReVideoAdvReponse data) {
        final int position = baseViewHolder.getLayoutPosition();
        if (data.getVideo() != null) {
            // Hiding the ad frame on video cards stops a holder that last showed an ad from
            // showing it here.
            baseViewHolder.setGone(R.id.fl_home_list_ad, true);
            baseViewHolder.setGone(R.id.tv_title, false);
            baseViewHolder.setGone(R.id.rl_about_private, false);
            baseViewHolder.setGone(R.id.rl_bottom, false);
            final VideoResponse videoResponse = data.getVideo();
            baseViewHolder.setText(R.id.tv_title, videoResponse.getName());
            // Reads "观看N次" (watched N times), with N formatted by ToolUtils.Times.
            baseViewHolder.setText(R.id.tv_video_number, "观看" + ToolUtils.Times(videoResponse.getVideoInfo().getView()) + "次");
            final TextView tvHomeZa = baseViewHolder.getView(R.id.tv_home_za);
            if (videoResponse.getVideoInfo().isIsApprove()) {
                tvHomeZa.setSelected(true);
            } else {
                tvHomeZa.setSelected(false);
            }

            if (videoResponse.getVideoInfo().getApprove() == 0) {
                tvHomeZa.setText("赞");
            } else {
                tvHomeZa.setText(ToolUtils.Times(videoResponse.getVideoInfo().getApprove()));
            }
            if (videoResponse.getUser() != null) {
                // Unlike the thumbnail, the avatar URL takes its prefix from the user's own oss
                // value.
                ImageLoader.loadImage(videoResponse.getUser().getOss() + videoResponse.getUser().getAvatar(), baseViewHolder.getView(R.id.ri_home), R.drawable.ic_default_head);
                baseViewHolder.setText(R.id.tv_home_name, videoResponse.getUser().getName());
            }
            // Sizing is skipped when either dimension is zero, which also avoids dividing by zero
            // below.
            if (videoResponse.getWidth() != 0 && videoResponse.getHeight() != 0) {

                // The ratio is width/height rounded up to two decimals. Example: 1920x1080 gives
                // 1.78, and with a 1050px card 1050/1.78 rounds down to 589px.
                BigDecimal bigDecimalH = BigDecimal.valueOf(videoResponse.getWidth()).divide(BigDecimal.valueOf(videoResponse.getHeight()), 2, BigDecimal.ROUND_UP);
                BigDecimal newH = new BigDecimal(width).divide(bigDecimalH, 0, BigDecimal.ROUND_DOWN);

                LinearLayout.LayoutParams param;
                // Taller results are clamped to a square. Example: 1080x1920 gives 0.57, then
                // 1050/0.57 = 1842, which exceeds 1050, so the area is 1050x1050.
                if (Integer.valueOf(newH.toString()) > width) {
                    param = new LinearLayout.LayoutParams(width, width);
                } else {
                    param = new LinearLayout.LayoutParams(width, Integer.valueOf(newH.toString()).intValue());
                }
                param.gravity = Gravity.CENTER;
                baseViewHolder.getView(R.id.rl_about_private).setLayoutParams(param);
            }
            if (videoResponse.isOpenOuter()) {
                PreloadManager.getInstance(getContext()).addPreloadTask(videoResponse.getUrl(), position);
            } else {
                PreloadManager.getInstance(getContext()).addPreloadTask(videoResponse.getOss() + videoResponse.getFilePath(), position);
            }
            ImageLoader.loadImage(videoResponse.getOss() + videoResponse.getThumbnail(), baseViewHolder.getView(R.id.thumb), R.drawable.ic_video_default);
            // A tap on the prepare view asks the listener to play this row.
            baseViewHolder.getView(R.id.prepare_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterHomeClickListener.setOnItemPlayListener(position, data);
                }
            });
            tvHomeZa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterHomeClickListener.setOnItemLikeListener(position, data, tvHomeZa);
                }
            });

            baseViewHolder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterHomeClickListener.setOnItemShareListener(position, tvHomeZa);
                }
            });
            // The bottom bar and the title both open the detail view with the same arguments.
            baseViewHolder.getView(R.id.rl_bottom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterHomeClickListener.setOnItemDetailListener(position, data, tvHomeZa);
                }
            });
            baseViewHolder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterHomeClickListener.setOnItemDetailListener(position, data, tvHomeZa);
                }
            });

        } else {
            // The ad frame is hidden first and shown again only when the item has a View.
            baseViewHolder.setGone(R.id.fl_home_list_ad, true);
            baseViewHolder.setGone(R.id.tv_title, true);
            baseViewHolder.setGone(R.id.rl_about_private, true);
            baseViewHolder.setGone(R.id.rl_bottom, true);
            View view = data.getView();
            FrameLayout flAdList = baseViewHolder.getView(R.id.fl_home_list_ad);
            if (view != null) {
                // The ad View may still sit in another container, and it can have only one parent,
                // so that container is emptied before the ad is added here.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }

                flAdList.setVisibility(View.VISIBLE);
                flAdList.removeAllViews();
                flAdList.addView(view);
            }
        }
    }


}
