/*
 * Lists withdrawal records from RecordResponse items: name, creation time, amount (via
 * String.valueOf) and a status label. The rows are display-only; there is no click handling.
 * setData replaces the list and redraws every row.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.networds.responses.RecordResponse;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the list passed to the constructor, which must be non-null because getItemCount
     * calls size() on it.
     */
    private List<RecordResponse> list_object = new ArrayList<>();
    private Context mContext;

    public RecordAdapter(Context context, List<RecordResponse> list) {
        mContext = context;
        list_object = list;
    }

    /**
     * Stores the new list by reference and triggers a full rebind.
     */
    public void setData(List<RecordResponse> list) {
        list_object = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_record, parent, false);
        return new RecordAdapter.RecordViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecordViewHold)holder).tvRecordName.setText(list_object.get(position).getName());
        ((RecordViewHold)holder).tvRecordTime.setText(list_object.get(position).getCreateTime());
        ((RecordViewHold)holder).tvRecordMoney.setText(String.valueOf(list_object.get(position).getAmount()));
        // Maps status codes to labels: 1 is "审核中" (under review), 2 is "提现成功" (withdrawal
        // succeeded), and 3 is "提现失败" (withdrawal failed). Any other code gets empty text, which
        // is set explicitly so a recycled row never keeps an old label.
        if(list_object.get(position).getStatus() == 1){
            ((RecordViewHold)holder).tvRecordStatus.setText("审核中");
        }else if (list_object.get(position).getStatus() == 2){
            ((RecordViewHold)holder).tvRecordStatus.setText("提现成功");
        }else if (list_object.get(position).getStatus() == 3){
            ((RecordViewHold)holder).tvRecordStatus.setText("提现失败");
        }else {
            ((RecordViewHold)holder).tvRecordStatus.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Holds the four text views of one record row, found once at inflation.
     */
    class RecordViewHold extends RecyclerView.ViewHolder {
        private TextView tvRecordMoney,tvRecordName,tvRecordTime,tvRecordStatus;

        public RecordViewHold(View itemView) {
            super(itemView);
            tvRecordMoney = itemView.findViewById(R.id.tv_record_money);
            tvRecordName = itemView.findViewById(R.id.tv_record_name);
            tvRecordTime = itemView.findViewById(R.id.tv_record_time);
            tvRecordStatus = itemView.findViewById(R.id.tv_record_status);

        }
    }

}
