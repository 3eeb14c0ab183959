/*
 * Shows task groups in two levels. Each TaskResponse row shows the group title and contains a
 * nested RecyclerView whose TaskChildAdapter renders the group's getLists entries. The
 * AdapterClickListener given here is passed to every child adapter, so taps on individual tasks
 * reach the caller directly.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.TaskResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The group list belongs to the caller; the constructor replaces this empty default with it.
     */
    private List<TaskResponse> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener adapterClickListener;

    public TaskAdapter(Context context, List<TaskResponse> list, AdapterClickListener adapterClickListener) {
        mContext = context;
        list_object = list;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Swaps in new groups, and the full rebind gives every nested list a fresh child adapter.
     */
    public void setData(List<TaskResponse> list) {
        list_object = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_task, parent, false);
        return new TaskAdapter.TaskViewHold(view);
    }

    /**
     * Each bind makes a new LinearLayoutManager and a new TaskChildAdapter for the nested list, so
     * a recycled holder never shows the previous group's tasks. Nested scrolling is turned off so
     * that scrolling is handled by the outer list rather than the inner one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TaskViewHold) holder).tvTaskTitle.setText(list_object.get(position).getName());
        ((TaskViewHold) holder).recyclerTaskChild.setLayoutManager(new LinearLayoutManager(mContext));
        ((TaskViewHold) holder).recyclerTaskChild.setNestedScrollingEnabled(false);
        ((TaskViewHold) holder).recyclerTaskChild.setAdapter(new TaskChildAdapter(mContext, list_object.get(position).getLists(), adapterClickListener));
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Holds the group title and the inner RecyclerView for one group row.
     */
    class TaskViewHold extends RecyclerView.ViewHolder {
        private TextView tvTaskTitle;
        private RecyclerView recyclerTaskChild;

        public TaskViewHold(View itemView) {
            super(itemView);
            tvTaskTitle = itemView.findViewById(R.id.tv_task_title);
            recyclerTaskChild = itemView.findViewById(R.id.recycler_task_child);
        }
    }

}
