/*
 * Fills twenty-six view fields of TaskFragment from its inflated layout, each looked up by id in
 * the source view and cast to the field's type. These include lists, text, Lottie animations, a
 * GIF view, a marquee and a nested scroll view. unbind nulls the same set of fields, so adding or
 * removing a field means changing both methods.
 */
package com.mb.jiaoguo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mb.jiaoguo.R;
import com.sunfusheng.marqueeview.MarqueeView;

import pl.droidsonroids.gif.GifImageView;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is nulled on unbind so a repeat call is caught and the binding
   * stops referencing the fragment.
   */
  private TaskFragment target;

  /**
   * Each lookup fails with IllegalStateException naming the quoted field if its id is missing from
   * source or its view is not of the requested class. Binding therefore stops at the first
   * mismatch, and fields after it stay unset.
   */
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    // Field order here follows no layout order; each line stands alone and can be moved freely.
    target.recyclerTask = Utils.findRequiredViewAsType(source, R.id.recycler_task, "field 'recyclerTask'", RecyclerView.class);
    target.tvTaskMoney = Utils.findRequiredViewAsType(source, R.id.tv_task_money, "field 'tvTaskMoney'", TextView.class);
    target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
    target.laTaskCartoon = Utils.findRequiredViewAsType(source, R.id.la_task_cartoon, "field 'laTaskCartoon'", LottieAnimationView.class);
    target.laTaskRedbag = Utils.findRequiredViewAsType(source, R.id.la_task_redbag, "field 'laTaskRedbag'", LottieAnimationView.class);
    target.tvTaskRemark = Utils.findRequiredViewAsType(source, R.id.tv_task_remark, "field 'tvTaskRemark'", TextView.class);
    target.gifTask = Utils.findRequiredViewAsType(source, R.id.gif_task, "field 'gifTask'", GifImageView.class);
    target.laTaskBox = Utils.findRequiredViewAsType(source, R.id.la_task_box, "field 'laTaskBox'", LottieAnimationView.class);
    target.ivTaskTurntable = Utils.findRequiredViewAsType(source, R.id.iv_task_turntable, "field 'ivTaskTurntable'", ImageView.class);
    target.ivTaskCarpet = Utils.findRequiredViewAsType(source, R.id.iv_task_carpet, "field 'ivTaskCarpet'", ImageView.class);
    target.llTaskWithDraw = Utils.findRequiredViewAsType(source, R.id.ll_task_withdraw, "field 'llTaskWithDraw'", LinearLayout.class);
    target.btTaskEat = Utils.findRequiredViewAsType(source, R.id.bt_task_eat, "field 'btTaskEat'", Button.class);
    target.tvTaskBox = Utils.findRequiredViewAsType(source, R.id.tv_task_box, "field 'tvTaskBox'", TextView.class);
    target.ivTaskBox = Utils.findRequiredViewAsType(source, R.id.iv_task_box, "field 'ivTaskBox'", ImageView.class);
    target.tvTaskBean = Utils.findRequiredViewAsType(source, R.id.tv_task_bean, "field 'tvTaskBean'", TextView.class);
    target.tvTaskSign = Utils.findRequiredViewAsType(source, R.id.tv_task_sign, "field 'tvTaskSign'", TextView.class);
    target.ivTaskSign = Utils.findRequiredViewAsType(source, R.id.iv_task_sign, "field 'ivTaskSign'", ImageView.class);
    target.flMoreAd = Utils.findRequiredViewAsType(source, R.id.fl_more_ad, "field 'flMoreAd'", FrameLayout.class);
    target.tvRedbagTip = Utils.findRequiredViewAsType(source, R.id.tv_redbag_tip, "field 'tvRedbagTip'", TextView.class);
    target.ivTaskGdm = Utils.findRequiredViewAsType(source, R.id.iv_task_gdm, "field 'ivTaskGdm'", ImageView.class);
    target.mvTask = Utils.findRequiredViewAsType(source, R.id.mv_task, "field 'mvTask'", MarqueeView.class);
    // The field name prProgress differs from its id pb_progress, so a search for either name alone
    // finds only one side.
    target.prProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'prProgress'", ProgressBar.class);
    target.llBox = Utils.findRequiredViewAsType(source, R.id.ll_box, "field 'llBox'", LinearLayout.class);
    target.ivTaskCartoon = Utils.findRequiredViewAsType(source, R.id.iv_task_cartoon, "field 'ivTaskCartoon'", ImageView.class);
    // The scroll container is bound like any other child; all of these lookups search the whole
    // source tree, not only direct children.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.laOpenRed = Utils.findRequiredViewAsType(source, R.id.la_open_red, "field 'laOpenRed'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    // Guards against a double unbind, which would otherwise pass silently and null fields a fresh
    // binding may already have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the old views while the fragment object itself is kept.
    target.recyclerTask = null;
    target.tvTaskMoney = null;
    target.tvTaskProgress = null;
    target.laTaskCartoon = null;
    target.laTaskRedbag = null;
    target.tvTaskRemark = null;
    target.gifTask = null;
    target.laTaskBox = null;
    target.ivTaskTurntable = null;
    target.ivTaskCarpet = null;
    target.llTaskWithDraw = null;
    target.btTaskEat = null;
    target.tvTaskBox = null;
    target.ivTaskBox = null;
    target.tvTaskBean = null;
    target.tvTaskSign = null;
    target.ivTaskSign = null;
    target.flMoreAd = null;
    target.tvRedbagTip = null;
    target.ivTaskGdm = null;
    target.mvTask = null;
    target.prProgress = null;
    target.llBox = null;
    target.ivTaskCartoon = null;
    target.scrollView = null;
    target.laOpenRed = null;
  }
}
