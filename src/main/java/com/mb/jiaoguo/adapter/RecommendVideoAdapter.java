/*
 * Shows a mixed recommendation list in which VideoResponse entries become video cards and every
 * other entry is taken to be an ad View. Both kinds share one layout and one holder type. Binding
 * switches between the ll_recommend video block and the fl_recommend ad frame by changing their
 * visibility. Only video rows report taps, passing their position and item to the
 * AdapterClickListener. setData swaps the whole list and redraws it.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each element must be a VideoResponse, a View, or null; any other type causes a
     * ClassCastException when that row binds.
     */
    private List<Object> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener adapterClickListener;

    public RecommendVideoAdapter(Context context, List<Object> list,AdapterClickListener adapterClickListener) {
        mContext = context;
        this.adapterClickListener = adapterClickListener;
        this.list_object = list;
    }

    /**
     * Replaces the list reference and rebinds every visible row, so positions held by earlier
     * click listeners are refreshed too.
     */
    public void setData(List<Object> list) {
        list_object = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so videos and ads both use this one holder, and
        // binding toggles between the two layouts.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommend_video, parent, false);
        return new RecommendVideoAdapter.VideoViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // instanceof is false for null, so a null entry takes the ad branch.
        if (list_object.get(position) instanceof VideoResponse) {
            ((VideoViewHold) holder).llRecommend.setVisibility(View.VISIBLE);
            ((VideoViewHold) holder).flRecommend.setVisibility(View.GONE);
            VideoResponse bean = (VideoResponse) list_object.get(position);

            // The binding below dereferences getVideoInfo() and getUser() with no null checks, so
            // both must be non-null for every video entry.
            String url = bean.getOss()+bean.getThumbnail();
            ImageLoader.loadImage( url, ((VideoViewHold) holder).riRecommend, R.drawable.ic_video_default);

            ((VideoViewHold) holder).tvTitle.setText(bean.getName());
            ((VideoViewHold) holder).tvNumber.setText(ToolUtils.Times(bean.getVideoInfo().getView())+"次观看");
            ((VideoViewHold) holder).tvName.setText(bean.getUser().getName());
            ((VideoViewHold) holder).tvTime.setText(bean.getDuration());
            // The position is captured at bind time; this adapter has no single-item removal, and
            // setData rebinds everything, which keeps the captured values current.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterClickListener.setOnItemClickListener(position, list_object.get(position));
                }
            });
        } else {
            // Casting null succeeds here, and null is then skipped by the check below.
            View view = (View) list_object.get(position);
            ((VideoViewHold)holder).llRecommend.setVisibility(View.GONE);
            ((VideoViewHold)holder).flRecommend.setVisibility(View.VISIBLE);

            if (view != null) {
                ((VideoViewHold)holder).flRecommend.setVisibility(View.VISIBLE);
                // 复用的条目先清空旧广告，并把广告view从原父布局移除
                ((VideoViewHold)holder).flRecommend.removeAllViews();
                // Only this ad view is detached from its earlier parent, because a View with a
                // parent cannot be added to another ViewGroup.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((VideoViewHold)holder).flRecommend.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Caches the video-card views and the ad frame for one inflated row.
     */
    class VideoViewHold extends RecyclerView.ViewHolder {
        private RoundedImageView riRecommend;
        private TextView tvTitle,tvName,tvNumber,tvTime;
        private LinearLayout llRecommend;
        private FrameLayout flRecommend;
        public VideoViewHold(View itemView) {
            super(itemView);
            riRecommend = itemView.findViewById(R.id.ri_recommend);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvTime = itemView.findViewById(R.id.tv_time);
            llRecommend = itemView.findViewById(R.id.ll_recommend);
            flRecommend = itemView.findViewById(R.id.fl_recommend);
        }
    }
}
