/*
 * Shows a ranking list of videos, with a thumbnail, a name and a duration on each row. Only the
 * first row shows the divider line. A tap on a row is forwarded to AdapterClickListener with its
 * position and item. setData swaps in a new list and redraws every row. The holder caches the four
 * child views once per inflated row.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 本集排行榜
 */

public class ViewTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoResponse> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener adapterClickListener;

    public ViewTopAdapter(Context context, List<VideoResponse> list,AdapterClickListener adapterClickListener) {
        mContext = context;
        list_object = list;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Replaces the list reference without copying. A null list would throw in getItemCount.
     */
    public void setData(List<VideoResponse> list){
        list_object = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_view_top, parent, false);
        return new VideoViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The line's visibility is set on every bind, so a holder first used at position 0 hides
        // the line when it is recycled to another position.
        if (position == 0){
            ((VideoViewHold) holder).viewLine.setVisibility(View.VISIBLE);
        }else{
            ((VideoViewHold) holder).viewLine.setVisibility(View.GONE);
        }

        // The thumbnail URL is the oss prefix joined to the thumbnail path, with ic_video_default
        // as the placeholder drawable.
        ImageLoader.loadImage(list_object.get(position).getOss() + list_object.get(position).getThumbnail(),((VideoViewHold) holder).riViewtop, R.drawable.ic_video_default);
        ((VideoViewHold)holder).tvViewtopName.setText(list_object.get(position).getName());
        ((VideoViewHold)holder).tvViewtopTime.setText(list_object.get(position).getDuration()+"");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound. The item is read from the current
                // list when the click happens.
                adapterClickListener.setOnItemClickListener(position,list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always matches the current list, so an empty list shows no rows.
        return list_object.size();
    }

    class VideoViewHold extends RecyclerView.ViewHolder{

        private RoundedImageView riViewtop;
        private View viewLine;
        private TextView tvViewtopName;
        private TextView tvViewtopTime;

        public VideoViewHold(@NonNull View itemView) {
            super(itemView);
            riViewtop = itemView.findViewById(R.id.ri_viewtop);
            viewLine = itemView.findViewById(R.id.view_line);
            tvViewtopName = itemView.findViewById(R.id.tv_viewtop_name);
            tvViewtopTime = itemView.findViewById(R.id.tv_viewtop_time);
        }
    }
}
