/*
 * Shows a list of liked videos, each row built from adapter_like with a thumbnail, title, uploader
 * name, formatted view count and duration. The caller supplies the list and an
 * AdapterClickListener, and a tap on a row hands its position and item to that listener. setData
 * replaces the whole list and redraws it. removeItem deletes one entry from the same list object
 * the caller passed in and refreshes the rows that follow it.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class LikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This empty list is replaced by the constructor argument, so the caller's list must be
     * non-null or getItemCount throws on the first layout.
     */
    private List<VideoResponse> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener adapterClickListener;

    public LikeAdapter(Context context, List<VideoResponse> list, AdapterClickListener adapterClickListener) {
        mContext = context;
        list_object = list;
        this.adapterClickListener =adapterClickListener;
    }

    /**
     * The caller's list is stored by reference, and notifyDataSetChanged makes every visible row
     * bind again from it.
     */
    public void setData(List<VideoResponse> list) {
        list_object = list;
        notifyDataSetChanged();
    }
    /**
     * The position must be within 0..size-1, or List.remove throws IndexOutOfBoundsException; the
     * removal also changes the caller's list, since the two are the same object.
     */
    public void removeItem(int position){
        list_object.remove(position);
        notifyItemRemoved(position);
        // This refreshes the rows from position onward. Click listeners bind the position at bind
        // time, so rows after the removed one would otherwise report stale indices.
        notifyItemRangeChanged(position, getItemCount());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_like, parent, false);
        return new LikeAdapter.VideoViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The full image URL is the storage prefix from getOss followed by the relative thumbnail
        // path from getThumbnail, joined with no separator added.
        String url = list_object.get(position).getOss()+list_object.get(position).getThumbnail();
        ImageLoader.loadImage(url, ((VideoViewHold)holder).riLike, R.drawable.ic_video_default);
        ((VideoViewHold)holder).tvLikeTitle.setText(list_object.get(position).getName());
        // The name is set to empty text when there is no user, because holders are recycled and
        // the previous row's name would otherwise stay visible.
        if(list_object.get(position).getUser() != null){
            ((VideoViewHold)holder).tvLikeName.setText(list_object.get(position).getUser().getName());
        }else {
            ((VideoViewHold)holder).tvLikeName.setText("");
        }
        ((VideoViewHold)holder).tvLikeLook.setText(ToolUtils.Times(list_object.get(position).getVideoInfo().getView())+"次观看");
        ((VideoViewHold)holder).tvLikeDuration.setText(list_object.get(position).getDuration());
        // The listener keeps the position it had at bind time, which is why removeItem must rebind
        // every row after the removed one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListener.setOnItemClickListener(position,list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Looks up the five child views once for each inflated row, so that binding does not repeat
     * findViewById.
     */
    class VideoViewHold extends RecyclerView.ViewHolder {
        private RoundedImageView riLike;
        private TextView tvLikeTitle,tvLikeName,tvLikeLook,tvLikeDuration;

        public VideoViewHold(View itemView) {
            super(itemView);
            riLike = itemView.findViewById(R.id.ri_like);
            tvLikeLook = itemView.findViewById(R.id.tv_like_look);
            tvLikeTitle = itemView.findViewById(R.id.tv_like_title);
            tvLikeName = itemView.findViewById(R.id.tv_like_name);
            tvLikeDuration = itemView.findViewById(R.id.tv_like_duration);
        }
    }

}
