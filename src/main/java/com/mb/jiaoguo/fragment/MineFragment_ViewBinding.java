/*
 * Fills fifteen view fields of MineFragment from its inflated layout and clears them again on
 * unbind. The constructor looks up each field's id in the source view and casts the result to the
 * field's type. unbind nulls the same fields, so every field added to one method must be added to
 * the other.
 */
package com.mb.jiaoguo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.jiaoguo.R;

import pl.droidsonroids.gif.GifImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException if an id is absent from source or its view
   * has another type. The quoted field text goes into that message, so the message names the field
   * that failed rather than only the id.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", RoundedImageView.class);
    target.rlMineLogin = Utils.findRequiredViewAsType(source, R.id.rl_mine_login, "field 'rlMineLogin'", RelativeLayout.class);
    target.rlMinePublish = Utils.findRequiredViewAsType(source, R.id.rl_mine_publish, "field 'rlMinePublish'", RelativeLayout.class);
    target.rlMinePraise = Utils.findRequiredViewAsType(source, R.id.rl_mine_praise, "field 'rlMinePraise'", RelativeLayout.class);
    target.rlMineCollection = Utils.findRequiredViewAsType(source, R.id.rl_mine_collection, "field 'rlMineCollection'", RelativeLayout.class);
    target.rlMineSetting = Utils.findRequiredViewAsType(source, R.id.rl_mine_setting, "field 'rlMineSetting'", RelativeLayout.class);
    target.tvMinePhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tvMinePhone'", TextView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_mine, "field 'gifImageView'", GifImageView.class);
    target.flMineAd = Utils.findRequiredViewAsType(source, R.id.fl_mine_ad, "field 'flMineAd'", FrameLayout.class);
    target.rlMineWithdraw = Utils.findRequiredViewAsType(source, R.id.rl_mine_withdraw, "field 'rlMineWithdraw'", RelativeLayout.class);
    target.tvMineBean = Utils.findRequiredViewAsType(source, R.id.tv_mine_bean, "field 'tvMineBean'", TextView.class);
    target.tvMineMoney = Utils.findRequiredViewAsType(source, R.id.tv_mine_money, "field 'tvMineMoney'", TextView.class);
    target.tvMineVideo = Utils.findRequiredViewAsType(source, R.id.tv_mine_video, "field 'tvMineVideo'", TextView.class);
    target.recyclerMine = Utils.findRequiredViewAsType(source, R.id.recycler_mine, "field 'recyclerMine'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails loudly here instead of silently nulling fields on a fragment that may
    // already hold a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the old view tree be freed while the fragment instance
    // itself lives on.
    target.ivMineHead = null;
    target.rlMineLogin = null;
    target.rlMinePublish = null;
    target.rlMinePraise = null;
    target.rlMineCollection = null;
    target.rlMineSetting = null;
    target.tvMinePhone = null;
    target.tvMineName = null;
    target.gifImageView = null;
    target.flMineAd = null;
    target.rlMineWithdraw = null;
    target.tvMineBean = null;
    target.tvMineMoney = null;
    target.tvMineVideo = null;
    target.recyclerMine = null;
  }
}
