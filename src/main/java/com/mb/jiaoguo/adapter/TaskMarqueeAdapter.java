/*
 * Feeds a RecyclerView with carousel entries that repeat without end. Whenever the list is
 * non-empty, getItemCount reports Integer.MAX_VALUE rows, and onBindViewHolder maps each row back
 * into the list with a modulo. setData swaps in a new list and refreshes every row. Each
 * MarqueHolder keeps the avatar and the three text views it fills.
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
import com.mb.jiaoguo.networds.responses.BillCarouselResponse;
import com.mb.jiaoguo.utils.ImageLoader;

import java.util.List;

public class TaskMarqueeAdapter extends RecyclerView.Adapter<TaskMarqueeAdapter.MarqueHolder> {

    private List<BillCarouselResponse> billCarouselResponses;
    private Context mContext;

    public TaskMarqueeAdapter(List<BillCarouselResponse> billCarouselResponses,Context context) {
        this.billCarouselResponses = billCarouselResponses;
        mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next bind. A null list would throw in getItemCount.
     */
    public void setData(List<BillCarouselResponse> billCarouselResponses) {
        this.billCarouselResponses = billCarouselResponses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MarqueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_marquee, parent, false);
        return new MarqueHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarqueHolder holder, int position) {

        // the item count is endless, so the entries repeat
        int index = position % billCarouselResponses.size();
        // The avatar URL is the entry's oss prefix joined directly to its avatar path, with
        // ic_default_head passed as the placeholder drawable.
        ImageLoader.loadImage(billCarouselResponses.get(index).getOss()+ billCarouselResponses.get(index).getAvatar(), holder.riHeader,R.drawable.ic_default_head);
        holder.tvName.setText(billCarouselResponses.get(index).getName());
        holder.tvMoney.setText(billCarouselResponses.get(index).getAmount());
        holder.tvInfo.setText(billCarouselResponses.get(index).getTitle());


    }

    @Override
    public int getItemCount() {
        // With 3 entries, the count is Integer.MAX_VALUE and row 7 binds entry 7 % 3 = 1. An empty
        // list gives 0 rows, so onBindViewHolder is never asked to take a modulo by zero.
        return billCarouselResponses.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    /**
     * Looks up the four child views once per inflated row, so rebinding only has to set their
     * content.
     */
    class MarqueHolder extends RecyclerView.ViewHolder {

        private RoundedImageView riHeader;
        private TextView tvName;
        private TextView tvInfo;
        private TextView tvMoney;

        public MarqueHolder(@NonNull View view) {
            super(view);
            riHeader = view.findViewById(R.id.ri_header);
            tvName = view.findViewById(R.id.tv_name);
            tvInfo = view.findViewById(R.id.tv_info);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
