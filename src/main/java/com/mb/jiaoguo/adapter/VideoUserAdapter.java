/*
 * Lists a user's own uploaded videos and shows each one's review state from getStatus(). Status 3
 * shows the date-and-views line. Any other status shows a dark overlay and a status label instead.
 * Taps on the row and on the more icon go to AdapterClick2Listener with the position and the item.
 * removeItem deletes from the same list the adapter was given and notifies RecyclerView so the
 * following rows rebind.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClick2Listener;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户视频列表
 */

public class VideoUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoResponse> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClick2Listener adapterClickListener;

    public VideoUserAdapter(Context context, List<VideoResponse> object,AdapterClick2Listener adapterClickListener) {
        mContext = context;
        list_object = object;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Replaces the list reference without copying and redraws every row.
     */
    public void setData(List<VideoResponse> object){
        list_object = object;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_video_user, parent, false);
        return new VideoViewHold(view);
    }


    /**
     * Changes the caller's list itself, because list_object is the reference that was passed in.
     * notifyItemRangeChanged makes the rows after the removed one rebind, so the positions
     * captured in their click listeners shift down. For example, removing row 2 of 5 leaves 4
     * rows, and old row 3 rebinds as row 2.
     */
    public void removeItem(int position) {
        list_object .remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Status 3 is the only state that shows the views line. Every other status hides it and
        // shows the overlay and label, and all three views are set in both branches so recycled
        // rows never carry over stale visibility.
        if (list_object.get(position).getStatus() == 3){
            ((VideoViewHold)holder).riHeaderbg.setVisibility(View.GONE);
            ((VideoViewHold)holder).tvVideoStatus.setVisibility(View.GONE);
            ((VideoViewHold)holder).tvNumber.setVisibility(View.VISIBLE);
        }else{
            ((VideoViewHold)holder).riHeaderbg.setVisibility(View.VISIBLE);
            ((VideoViewHold)holder).tvVideoStatus.setVisibility(View.VISIBLE);
            // Status 2 shows the in-review label. Any other status that is not 3 shows the
            // not-approved label.
            if (list_object.get(position).getStatus() == 2){
                ((VideoViewHold)holder).tvVideoStatus.setText("审核中");
            }else{
                ((VideoViewHold)holder).tvVideoStatus.setText("审核不通过");
            }
            ((VideoViewHold)holder).tvNumber.setVisibility(View.GONE);
        }

        ((VideoViewHold)holder).tvTitle.setText(list_object.get(position).getName());
        // The thumbnail URL is the oss prefix joined to the thumbnail path. The views line below
        // takes createTime.substring(5,10), which is characters 5 through 9. A createTime shorter
        // than 10 characters would throw StringIndexOutOfBoundsException.
        ImageLoader.loadImage(list_object.get(position).getOss() + list_object.get(position).getThumbnail(),((VideoViewHold) holder).riHeader, R.drawable.ic_video_default);
        ((VideoViewHold)holder).tvTime.setText(list_object.get(position).getDuration());
        ((VideoViewHold)holder).tvNumber.setText(list_object.get(position).getCreateTime().substring(5,10)+"  "+ToolUtils.Times(list_object.get(position).getVideoInfo().getView())+"次观看");

        ((VideoViewHold)holder).ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, with the item looked up from the list
                // at the moment of the click.
                adapterClickListener.setOnItemChildListener(position,list_object.get(position));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.setOnItemClickListener(position,list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Caches the thumbnail, overlay, texts and more icon for one video row.
     */
    class VideoViewHold extends RecyclerView.ViewHolder{

        private RoundedImageView riHeader;
        private RoundedImageView riHeaderbg;
        private TextView tvTitle;
        private TextView tvNumber;
        private ImageView ivMore;
        private TextView tvTime;
        private TextView tvVideoStatus;

        public VideoViewHold(@NonNull View itemView) {
            super(itemView);
            riHeader = itemView.findViewById(R.id.ri_header);
            riHeaderbg = itemView.findViewById(R.id.ri_header_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNumber = itemView.findViewById(R.id.tv_number);
            ivMore = itemView.findViewById(R.id.iv_more);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvVideoStatus = itemView.findViewById(R.id.tv_video_status);
        }
    }
}
