/*
 * Renders the individual tasks in one group. Each row shows a name, title, a "+N金豆" reward, an
 * icon and an action button whose text comes from getBtnTxt. Binding first resets the button to
 * enabled and the reward to visible. A status chain then styles the button, and a final check on
 * status and page type can override that chain for some completed tasks. Taps on the button area
 * report the row's position and item to the shared AdapterClickListener.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.enums.PageTypeEnum;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.TaskResponse;
import com.mb.jiaoguo.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TaskChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the ListsBean list of the parent TaskResponse, passed in by TaskAdapter.
     */
    private List<TaskResponse.ListsBean> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener adapterClickListener;

    public TaskChildAdapter(Context context, List<TaskResponse.ListsBean> list,AdapterClickListener adapterClickListener) {
        mContext = context;
        list_object = list;
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_child, parent, false);
        return new TaskViewHold(view);
    }

    /**
     * The button is reset to enabled and the reward to visible at the start, because the branches
     * below only disable or hide them and holders are recycled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TaskViewHold) holder).tvTaskName.setText(list_object.get(position).getName());
        ((TaskViewHold) holder).tvTaskTitle.setText(list_object.get(position).getTitle());
        ((TaskViewHold) holder).tvTaskBean.setText("+"+list_object.get(position).getBean()+"金豆");
        // The icon URL is the storage prefix joined directly to the icon path; unlike the other
        // adapters, no placeholder drawable is passed.
        String url = list_object.get(position).getOss()+list_object.get(position).getIcon();
        ImageLoader.loadImage(url,((TaskViewHold)holder).ivTask);
        ((TaskViewHold)holder).tvTaskStatus.setText(list_object.get(position).getBtnTxt());
        ((TaskViewHold)holder).llTaskStatus.setEnabled(true);
        ((TaskViewHold)holder).tvTaskBean.setVisibility(View.VISIBLE);

        // Status 0 or 1 gives a red-outline button and no effects. Status 2, not yet viewed, and
        // doubled shows the Lottie effect with a grey button that stays enabled. Any other status
        // 2 is grey and disabled. Status 3 is solid red with white text. For example, status 2
        // with isView true takes the plain finished branch, and taps are blocked. Each listed
        // status hides ivTaskStatus.
        if(list_object.get(position).getStatus() == 1 || list_object.get(position).getStatus()== 0){
            ((TaskViewHold)holder).ivTaskStatus.setVisibility(View.GONE);
            ((TaskViewHold)holder).laTaskDouble.setVisibility(View.GONE);
            // Status 0 hides the reward amount, while status 1 keeps it shown.
            if(list_object.get(position).getStatus() == 0){
                ((TaskViewHold)holder).tvTaskBean.setVisibility(View.GONE);
            }else {
                ((TaskViewHold)holder).tvTaskBean.setVisibility(View.VISIBLE);
            }

            ((TaskViewHold)holder).tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff3c0d));
            ((TaskViewHold)holder).llTaskStatus.setBackgroundResource(R.drawable.shape_solidfff_ff3c0d_4dp);
        }
        // 已完成、未观看且为双倍金豆：显示双倍特效
        else if(list_object.get(position).getStatus() == 2 && list_object.get(position).isView()== false && list_object.get(position).isIsDouble() == true){
            ((TaskViewHold)holder).laTaskDouble.setVisibility(View.VISIBLE);
            ((TaskViewHold)holder).ivTaskStatus.setVisibility(View.GONE);

            ((TaskViewHold)holder).tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_9d9d9d));
            ((TaskViewHold)holder).llTaskStatus.setBackgroundResource(R.drawable.shape_task_finish);
        }

        // 已经完成
        else if(list_object.get(position).getStatus() == 2){
            ((TaskViewHold)holder).laTaskDouble.setVisibility(View.GONE);
            ((TaskViewHold)holder).ivTaskStatus.setVisibility(View.GONE);

            ((TaskViewHold)holder).tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_9d9d9d));
            ((TaskViewHold)holder).llTaskStatus.setBackgroundResource(R.drawable.shape_task_finish);

            ((TaskViewHold)holder).llTaskStatus.setEnabled(false);
        }
        else if (list_object.get(position).getStatus() == 3){
            ((TaskViewHold)holder).ivTaskStatus.setVisibility(View.GONE);
            ((TaskViewHold)holder).laTaskDouble.setVisibility(View.GONE);
            ((TaskViewHold)holder).tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            ((TaskViewHold)holder).llTaskStatus.setBackgroundResource(R.drawable.shape_solidff3c0d_4dp);

        }

       // 其他应用推广及小程序任务，已完成仍可点击，不需要特效
       if(list_object.get(position).getStatus() == 2
               &&((list_object.get(position).getPageType() == PageTypeEnum.Apply.getType()&&!list_object.get(position).getPage().equals(MyApplication.getInstance().getPackageName()))
                || list_object.get(position).getPageType() == PageTypeEnum.smallRoutine.getType())){
        ((TaskViewHold)holder).ivTaskStatus.setVisibility(View.GONE);
        ((TaskViewHold)holder).laTaskDouble.setVisibility(View.GONE);
        ((TaskViewHold)holder).tvTaskBean.setVisibility(View.GONE);

        ((TaskViewHold)holder).tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff3c0d));
        ((TaskViewHold)holder).llTaskStatus.setBackgroundResource(R.drawable.shape_solidfff_ff3c0d_4dp);

        ((TaskViewHold)holder).llTaskStatus.setEnabled(true);
        }


        ((TaskViewHold)holder).llTaskStatus.setOnClickListener(new View.OnClickListener() {
            // The listener sits on llTaskStatus, so a finished task disabled above ignores taps.
            // There is one exception, applied by the last check before this, which runs after the
            // chain and so wins. A status-2 task whose page type is Apply for another app's
            // package, or whose page type is smallRoutine, goes back to the red-outline style. It
            // is re-enabled and its reward and effect are hidden. For Apply tasks, getPage must be
            // non-null, or the equals call throws.
            @Override
            public void onClick(View view) {
                // The position is the index captured at bind time, and TaskAdapter rebuilds this
                // adapter on each group bind, which keeps it in step with the list.
                adapterClickListener.setOnItemClickListener(position,list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Caches the text, icon, status, Lottie and button-container views of one task row.
     */
    class TaskViewHold extends RecyclerView.ViewHolder {
        private TextView tvTaskName,tvTaskTitle,tvTaskBean,tvTaskStatus;
        private ImageView ivTask,ivTaskStatus;
        private LottieAnimationView laTaskDouble;
        private LinearLayout llTaskStatus;

        public TaskViewHold(View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_task_name);
            tvTaskTitle = itemView.findViewById(R.id.tv_task_title);
            tvTaskBean = itemView.findViewById(R.id.tv_task_bean);
            ivTask = itemView.findViewById(R.id.iv_task);
            llTaskStatus = itemView.findViewById(R.id.ll_task_status);
            tvTaskStatus = itemView.findViewById(R.id.tv_task_status);
            ivTaskStatus = itemView.findViewById(R.id.iv_task_status);
            laTaskDouble = itemView.findViewById(R.id.la_task_double);
        }
    }

}
