/*
 * Outer list of withdrawal groups. Each row holds a title and a nested RecyclerView that shows the
 * group's settings through a new WithDrawItemAdapter. setData also takes a flag. When the flag is
 * true, binding sets the title, a grid layout manager and the spacing decoration. When it is
 * false, binding only attaches a new nested adapter and leaves the nested list's layout and the
 * title as they were. The same AdapterClickListener is handed to every nested adapter, so taps on
 * options in any group reach one listener.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.WithDrawResponse;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现列表适配
 */

public class WithDrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WithDrawResponse> list_object = new ArrayList<>();
    /**
     * Overwritten on every bind, so it refers to the nested adapter of the most recently bound
     * row, not of any particular group.
     */
    private WithDrawItemAdapter withDrawItemAdapter;
    private Context mContext;
    private AdapterClickListener adapterClickListener;
    /**
     * The flag is a boxed Boolean tested directly by if, so passing null to setData makes
     * onBindViewHolder throw NullPointerException when it unboxes the flag.
     */
    private Boolean isFrist = false;

    public WithDrawAdapter(Context context, List<WithDrawResponse> object,AdapterClickListener adapterClickListener) {
        mContext = context;
        list_object = object;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Keeps the caller's list and the flag, then rebinds all rows, so the flag applies to every
     * row at once.
     */
    public void setData(List<WithDrawResponse> object,Boolean isFrist){
        list_object = object;
        this.isFrist = isFrist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_withdraw, parent, false);
        return new WithDrawViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Sets the grid column count: 3 by default, 4 for type 2. The same number is used for the
        // spacing decoration, so a type 2 group gets 4 columns with spacing computed for 4.
        int number = 3;
        if(list_object.get(position).getType() == 2){
            number = 4;
        }

        // Each pass through this branch replaces the spacing decoration of a possibly recycled
        // nested list, so a rebind keeps one.
        if(isFrist){
            ((WithDrawViewHold)holder).tvWithdrawTitle.setText(list_object.get(position).getName());
            ((WithDrawViewHold)holder).recyclerViewWithdraw.setLayoutManager(new GridLayoutManager(mContext, number));
            // Removes decorations from index 0 until none are left, then adds exactly one new one.
            // Without this, each rebind of a recycled row would add another spacing decoration.
            while (((WithDrawViewHold)holder).recyclerViewWithdraw.getItemDecorationCount() > 0) {
                ((WithDrawViewHold)holder).recyclerViewWithdraw.removeItemDecorationAt(0);
            }
            ((WithDrawViewHold)holder).recyclerViewWithdraw.addItemDecoration(new SpaceItemDecoration(number, ToolUtils.dip2px(15), false));
            ((WithDrawViewHold)holder).recyclerViewWithdraw.setAdapter(withDrawItemAdapter = new WithDrawItemAdapter(mContext,list_object.get(position).getSettings(),list_object.get(position).getType(),adapterClickListener));
        }else{
            ((WithDrawViewHold)holder).recyclerViewWithdraw.setAdapter(withDrawItemAdapter = new WithDrawItemAdapter(mContext,list_object.get(position).getSettings(),list_object.get(position).getType(),adapterClickListener));
        }
    }

    @Override
    public int getItemCount() {
        // One outer row per withdrawal group.
        return list_object.size();
    }

    class WithDrawViewHold extends RecyclerView.ViewHolder{

        private TextView tvWithdrawTitle;
        private RecyclerView recyclerViewWithdraw;

        public WithDrawViewHold(@NonNull View itemView) {
            super(itemView);
            tvWithdrawTitle = itemView.findViewById(R.id.tv_withdraw_title);
            recyclerViewWithdraw = itemView.findViewById(R.id.recycler_withdraw);
        }
    }
}
