/*
 * Binds the amount options of one withdrawal group. Each option's select flag drives the row's
 * selected state and its check icon. The group type, fixed at construction, chooses the amount's
 * color. The title shows only when it is non-empty. A non-zero depth adds a requirement line and
 * shrinks the amount text. Taps are forwarded with the position and the option. The adapter never
 * changes the select flags itself, so a selection shows only after the caller updates the options
 * and refreshes.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.WithDrawResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现适配
 */

public class WithDrawItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WithDrawResponse.SettingsBean> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener adapterClickListener;
    /**
     * Group type passed in by WithDrawAdapter. It is never changed, so every row in this adapter
     * uses the same amount color.
     */
    private int type;

    public WithDrawItemAdapter(Context context, List<WithDrawResponse.SettingsBean> object,int type,AdapterClickListener adapterClickListener) {
        mContext = context;
        list_object = object;
        this.type = type;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Replaces the options list and redraws every row. This is how a caller can show a changed
     * selection.
     */
    public void setData(List<WithDrawResponse.SettingsBean> object){
        list_object = object;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_withdraw_item, parent, false);
        return new WithDrawViewItemHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Both branches set the selected state and the icon, so a recycled row never keeps another
        // option's selection.
        if(list_object.get(position).getSelect()){
            holder.itemView.setSelected(true);
            ((WithDrawViewItemHold) holder).ivWthdraw.setVisibility(View.VISIBLE);
        }else{
            holder.itemView.setSelected(false);
            ((WithDrawViewItemHold) holder).ivWthdraw.setVisibility(View.GONE);
        }

        // Type 2 uses the color_1cbf50 resource for the amount and every other type uses
        // color_666666. The amount text is the option followed by the yuan sign.
        if(type == 2){
            ((WithDrawViewItemHold) holder).tvWithdrawMoney.setTextColor(mContext.getResources().getColor(R.color.color_1cbf50));
        }else{
            ((WithDrawViewItemHold)holder).tvWithdrawMoney.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }

        ((WithDrawViewItemHold)holder).tvWithdrawMoney.setText(list_object.get(position).getOption()+"元");

        // TextUtils.isEmpty is true for both null and "", so either one hides the title view
        // instead of showing empty text.
        if(TextUtils.isEmpty(list_object.get(position).getTitle())){
            ((WithDrawViewItemHold)holder).tvWithdrawTitle.setVisibility(View.GONE);
        }else{
            ((WithDrawViewItemHold)holder).tvWithdrawTitle.setVisibility(View.VISIBLE);
            ((WithDrawViewItemHold)holder).tvWithdrawTitle.setText(list_object.get(position).getTitle());
        }
        // setTextSize(float) sets the size in sp. A depth of 0 hides the requirement line and
        // shows the amount at 22sp. A depth of 3 shows the line "需3阶红包" and the amount at 16sp.
        if (list_object.get(position).getDepth() == 0){
            ((WithDrawViewItemHold)holder).tvWithdrawDepth.setVisibility(View.GONE);

            ((WithDrawViewItemHold)holder).tvWithdrawMoney.setTextSize(22);
        }else{
            ((WithDrawViewItemHold)holder).tvWithdrawMoney.setTextSize(16);
            ((WithDrawViewItemHold)holder).tvWithdrawDepth.setVisibility(View.VISIBLE);
            ((WithDrawViewItemHold)holder).tvWithdrawDepth.setText("需"+list_object.get(position).getDepth()+"阶红包");
        }
        // Forwards the bound position and the option read from the list at click time. Any change
        // to the selection is left to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.setOnItemClickListener(position,list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per option in the group's settings list.
        return list_object.size();
    }

    class WithDrawViewItemHold extends RecyclerView.ViewHolder{

        private RelativeLayout rlWithdraw;
        private TextView tvWithdrawTitle;
        private ImageView ivWthdraw;
        private TextView tvWithdrawMoney;
        private TextView tvWithdrawDepth;

        public WithDrawViewItemHold(@NonNull View itemView) {
            super(itemView);
            tvWithdrawTitle = itemView.findViewById(R.id.tv_withdraw_title);
            ivWthdraw = itemView.findViewById(R.id.iv_withdraw);
            tvWithdrawMoney = itemView.findViewById(R.id.tv_withdraw_money);
            tvWithdrawDepth = itemView.findViewById(R.id.tv_withdraw_depth);
        }
    }
}
