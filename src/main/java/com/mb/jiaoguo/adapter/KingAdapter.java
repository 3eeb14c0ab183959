/*
 * Shows a list of AdKingResponse entries, each as an icon and a name. setData swaps in a new list
 * and rebinds every row. A tap on a row reports its position and entry to the
 * AdapterClickListener.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.AdKingResponse;
import com.mb.jiaoguo.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class KingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Replaced by reference in the constructor and in setData; getItemCount reads its size.
     */
    private List<AdKingResponse> list_object = new ArrayList<>();
    private AdapterClickListener adapterClickListener;

    public KingAdapter(Context context, List<AdKingResponse> listObject, AdapterClickListener adapterClickListener) {
        this.mContext = context;
        this.list_object = listObject;

        this.adapterClickListener = adapterClickListener;

    }

    public void setData(List<AdKingResponse> listObject) {
        this.list_object = listObject;
        // Refreshes every row, with no diffing, so each visible item is bound again.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_king, viewGroup, false);
        return new KingViewHold(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((KingViewHold) viewHolder).tvName.setText(list_object.get(position).getName());
        // The icon string is passed to ImageLoader unchanged, without the oss prefix that the
        // video adapters add.
        ImageLoader.loadImage(list_object.get(position).getIcon(), ((KingViewHold) viewHolder).ivIcon);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time, but the entry is read from the current list
                // when the tap happens.
                adapterClickListener.setOnItemClickListener(position, list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class KingViewHold extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivIcon;

        public KingViewHold(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

}
