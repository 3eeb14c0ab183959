/*
 * Binds a vertical video feed in which each row is either a video or a prebuilt ad view. The
 * choice depends on whether the entry's getVideo() is non-null. Both kinds share one layout and
 * one holder, and onBindViewHolder toggles between the rlVideo and flVideoAd containers. Like and
 * share taps are forwarded to the AdapterVideoListener with the bound position. The holder's
 * public fields and its itemView tag let code outside the adapter reach the player container,
 * TikTokView and thumbnail of a row.
 */
package com.mb.jiaoguo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterVideoListener;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.view.TikTokView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页适配
 */

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This empty list is replaced by the constructor argument, so the adapter shows whatever list
     * the caller passes in.
     */
    private List<ReVideoAdvReponse> reVideoAdvReponses = new ArrayList<>();
    private Activity mContext;
    private AdapterVideoListener adapterVideoListener;

    public VideoDetailAdapter(Activity context, List<ReVideoAdvReponse> reVideoAdvReponses, AdapterVideoListener adapterVideoListener) {
        mContext = context;
        this.reVideoAdvReponses = reVideoAdvReponses;
        this.adapterVideoListener = adapterVideoListener;
    }

    public void setData(List<ReVideoAdvReponse> reVideoAdvReponses) {
        this.reVideoAdvReponses = reVideoAdvReponses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_video_detail, parent, false);
        return new VideoViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The branch sets the visibility of both containers, so a recycled holder that last showed
        // an ad cannot keep showing the ad frame over a video, and the reverse.
        if(reVideoAdvReponses.get(position).getVideo() != null){

            ((VideoViewHold) holder).rlVideo.setVisibility(View.VISIBLE);
            ((VideoViewHold) holder).flVideoAd.setVisibility(View.GONE);

            VideoResponse videoResponse = reVideoAdvReponses.get(position).getVideo();

            // Avatar and uploader name come from the user; without one the row shows the default
            // avatar and no name, not the previous binding's.
            if (videoResponse.getUser() != null){
                ImageLoader.loadImage(videoResponse.getOss()+videoResponse.getUser().getAvatar(),((VideoViewHold)holder).riHeader, R.drawable.ic_default_head);
                ((VideoViewHold)holder).tvVideoname.setText(videoResponse.getUser().getName());
            } else {
                ((VideoViewHold)holder).riHeader.setImageResource(R.drawable.ic_default_head);
                ((VideoViewHold)holder).tvVideoname.setText("");
            }
            ((VideoViewHold)holder).tvVideoTitle.setText(videoResponse.getName());
            ((VideoViewHold)holder).tvVideoZa.setSelected(videoResponse.getVideoInfo().isIsApprove());

            // An approval count of 0 shows the plain like label. Any other count is formatted
            // through ToolUtils.Times. The selected state set just above shows whether the current
            // user has already approved.
            if (videoResponse.getVideoInfo().getApprove() == 0){
                ((VideoViewHold)holder).tvVideoZa.setText("赞");
            }else{
                ((VideoViewHold)holder).tvVideoZa.setText(ToolUtils.Times(videoResponse.getVideoInfo().getApprove()));
            }

            ((VideoViewHold)holder).tvVideoZa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the position captured at bind time and the like
                    // TextView, so it can update that view's text and selected state itself.
                    adapterVideoListener.setOnItemLikeListener(position,((VideoViewHold)holder).tvVideoZa);
                }
            });

            ((VideoViewHold)holder).tvVideoShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A share tap forwards the bound position the same way as a like tap.
                    adapterVideoListener.setOnItemShareListener(position,((VideoViewHold)holder).tvVideoZa);
                }
            });

        }else{

            ((VideoViewHold) holder).rlVideo.setVisibility(View.GONE);
            ((VideoViewHold) holder).flVideoAd.setVisibility(View.VISIBLE);

            // The ad view belongs to the data entry and is reused on every bind. A View may have
            // only one parent, and addView throws IllegalStateException if it still has one. So
            // the view is first detached by clearing its previous parent, then the frame is
            // emptied and the view added. A null view leaves the frame's current children in
            // place.
            View view = reVideoAdvReponses.get(position).getView();
            if(view != null){
                // removeAllViews clears every child of the old parent, not only the ad view.
                if (view.getParent() != null) {
                    ((ViewGroup) (view.getParent())).removeAllViews();
                }

                ((VideoViewHold) holder).flVideoAd.removeAllViews();
                ((VideoViewHold) holder).flVideoAd.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no header or footer rows.
        return reVideoAdvReponses.size();
    }

    /**
     * Public and static so code outside the adapter can cast a row's tag or holder to it and reach
     * the player pieces.
     */
    public static class VideoViewHold extends RecyclerView.ViewHolder {

        public TextView tvVideoShare;
        public TextView tvVideoname;
        public TikTokView ttTokview;
        public ImageView ivThumb;
        public TextView tvVideoTitle;
        public TextView tvVideoZa;
        public RoundedImageView riHeader;
        /**
         * This adapter never fills this container; it is exposed for outside code to use.
         */
        public FrameLayout mPlayerContainer;
        public RelativeLayout rlVideo;
        public FrameLayout flVideoAd;

        public VideoViewHold(@NonNull View itemView) {
            super(itemView);
            tvVideoShare = itemView.findViewById(R.id.tv_video_share);
            tvVideoname = itemView.findViewById(R.id.tv_video_name);
            ttTokview = itemView.findViewById(R.id.tt_tokview);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvVideoZa = itemView.findViewById(R.id.tv_video_za);
            riHeader = itemView.findViewById(R.id.ri_video);
            mPlayerContainer = itemView.findViewById(R.id.video_container);
            rlVideo = itemView.findViewById(R.id.rl_video);
            flVideoAd = itemView.findViewById(R.id.fl_video_ad);
            // Storing the holder as the row's tag lets code that holds only the row view recover
            // the holder with getTag().
            itemView.setTag(this);
        }
    }
}
