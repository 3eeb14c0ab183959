/*
 * Shows a row of daily sign-in cells, each with a day title, a bean count and an image, from a
 * list of DaySignResponse items. Two Lottie compositions are loaded once in the constructor and
 * shared by every bound holder. onBindViewHolder first resets the image, text visibility and
 * opacity, then applies the item's status, because holders are recycled between rows. Status 3
 * swaps the static image for a looping animation, status 2 fades the cell, and a tap on the
 * animation view reports the position and item to the AdapterClickListener.
 */
package com.mb.jiaoguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.DaySignResponse;

import java.util.ArrayList;
import java.util.List;

public class DayLoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list show up here after a notify; getItemCount reads its size.
     */
    private List<DaySignResponse.ItemsBean> list_object = new ArrayList<>();
    private AdapterClickListener adapterClickListener;
    /**
     * Both compositions are parsed once from asset files and reused by every holder, so binding
     * never reads the files again.
     */
    private LottieComposition dayComposition, boxComposition;

    public DayLoginAdapter(Context context, List<DaySignResponse.ItemsBean> listObject, AdapterClickListener adapterClickListener) {
        this.mContext = context;
        this.list_object = listObject;

        this.adapterClickListener = adapterClickListener;

        // fromFileSync reads and parses the JSON on the calling thread, so building the adapter
        // waits for both assets to load.
        dayComposition = LottieComposition.Factory.fromFileSync(mContext, "day_login.json");
        boxComposition = LottieComposition.Factory.fromFileSync(mContext, "day_box.json");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_day_login, viewGroup, false);
        return new DayLoginViewHold(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((DayLoginViewHold) viewHolder).tvBean.setText(String.valueOf(list_object.get(position).getBean()));
        ((DayLoginViewHold) viewHolder).tvDay.setText(list_object.get(position).getTitle());

        // Big items show the daylogin_03 image and hide the bean count; normal items show
        // daylogin_01 with the count visible.
        if (list_object.get(position).isIsBig()) {
            ((DayLoginViewHold) viewHolder).ivBean.setImageResource(R.mipmap.daylogin_03);
            ((DayLoginViewHold) viewHolder).tvBean.setVisibility(View.GONE);
        } else {
            ((DayLoginViewHold) viewHolder).ivBean.setImageResource(R.mipmap.daylogin_01);
            ((DayLoginViewHold) viewHolder).tvBean.setVisibility(View.VISIBLE);
        }

        // A recycled holder may be faded from a status 2 row; status 2 fades it again below.
        ((DayLoginViewHold) viewHolder).tvBean.setAlpha(1f);
        ((DayLoginViewHold) viewHolder).ivBean.setAlpha(1f);
        ((DayLoginViewHold) viewHolder).tvDay.setAlpha(1f);

        // Status 3 hides both the static image and the count and shows laDay instead. The text
        // colour is set twice, and color_fd3c1d, the later one, is what stays.
        if (list_object.get(position).getStatus() == 3) {

            ((DayLoginViewHold) viewHolder).laDay.setVisibility(View.VISIBLE);
            ((DayLoginViewHold) viewHolder).tvDay.setTextColor(mContext.getResources().getColor(R.color.color_ff3c0d));
            ((DayLoginViewHold) viewHolder).ivBean.setVisibility(View.GONE);
            ((DayLoginViewHold) viewHolder).tvBean.setVisibility(View.GONE);
            ((DayLoginViewHold) viewHolder).laDay.setImageAssetsFolder("images");
            ((DayLoginViewHold) viewHolder).tvDay.setTextColor(mContext.getResources().getColor(R.color.color_fd3c1d));
            // repeat forever
            ((DayLoginViewHold) viewHolder).laDay.setRepeatCount(-1);
            ((DayLoginViewHold) viewHolder).laDay.playAnimation();
            // The animation follows the same big or normal split as the static image: the box
            // animation for big items, the day animation otherwise.
            if (list_object.get(position).isIsBig()) {
                ((DayLoginViewHold) viewHolder).laDay.setComposition(boxComposition);
            } else {
                ((DayLoginViewHold) viewHolder).laDay.setComposition(dayComposition);
            }
        } else {
            ((DayLoginViewHold) viewHolder).laDay.setVisibility(View.GONE);
            // Other statuses show the static image and the default day colour that status 3 changes.
            ((DayLoginViewHold) viewHolder).ivBean.setVisibility(View.VISIBLE);
            ((DayLoginViewHold) viewHolder).tvDay.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            // Status 2 fades the row to half opacity.
            if (list_object.get(position).getStatus() == 2) {
                ((DayLoginViewHold) viewHolder).tvBean.setAlpha(0.5f);
                ((DayLoginViewHold) viewHolder).ivBean.setAlpha(0.5f);
                ((DayLoginViewHold) viewHolder).tvDay.setAlpha(0.5f);
            }
        }

        ((DayLoginViewHold) viewHolder).laDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sits on laDay, which is visible only in status 3 rows, so only
                // those rows can report a tap. It uses the position captured when the row was
                // bound.
                adapterClickListener.setOnItemClickListener(position, list_object.get(position));

            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    /**
     * Holds the four views looked up once from adapter_day_login, so binding does no findViewById
     * calls.
     */
    class DayLoginViewHold extends RecyclerView.ViewHolder {

        private TextView tvDay, tvBean;
        private ImageView ivBean;
        private LottieAnimationView laDay;


        public DayLoginViewHold(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvBean = itemView.findViewById(R.id.tv_bean);
            ivBean = itemView.findViewById(R.id.iv_bean);
            laDay = itemView.findViewById(R.id.la_day);
        }
    }


}
