/*
 * Binds the detail screen's views to their fields on the activity and clears them again. The
 * constructor looks up each view by id under the source view and stores it in the matching field
 * of the target, so the activity's fields are usable only after it runs. unbind drops the target
 * first and then nulls every field, so the views are no longer held. A second unbind call throws
 * rather than silently doing nothing.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.jiaoguo.R;

public class HomeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; set to null by unbind, which lets a repeated unbind be
   * detected.
   */
  private HomeDetailActivity target;

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view does not match the
    // expected class, the lookup fails and names the field in its message, instead of leaving a
    // null field behind.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv_detail, "field 'videoView'", VideoView.class);
    target.ivDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    target.ivDetailHead = Utils.findRequiredViewAsType(source, R.id.iv_detail_head, "field 'ivDetailHead'", RoundedImageView.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.llDetailCollection = Utils.findRequiredViewAsType(source, R.id.ll_detail_collection, "field 'llDetailCollection'", LinearLayout.class);
    target.tvVideoNumber = Utils.findRequiredViewAsType(source, R.id.tv_video_number, "field 'tvVideoNumber'", TextView.class);
    target.llDetailZa = Utils.findRequiredViewAsType(source, R.id.ll_detail_za, "field 'llDetailZa'", LinearLayout.class);
    target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerDetail'", RecyclerView.class);
    // flDetailAd is a FrameLayout container, so views can be added to it at run time.
    target.flDetailAd = Utils.findRequiredViewAsType(source, R.id.fl_detail_ad, "field 'flDetailAd'", FrameLayout.class);
    target.tvDetailZa = Utils.findRequiredViewAsType(source, R.id.tv_detail_za, "field 'tvDetailZa'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.llWxc = Utils.findRequiredViewAsType(source, R.id.ll_wxc, "field 'llWxc'", LinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDetailActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so any later unbind call reaches the
    // check above and throws.
    this.target = null;

    // Nulling each field releases the views, so the activity no longer holds its layout after
    // unbind.
    target.videoView = null;
    target.ivDetailBack = null;
    target.ivDetailHead = null;
    target.tvDetailTitle = null;
    target.tvDetailName = null;
    target.llDetailCollection = null;
    target.tvVideoNumber = null;
    target.llDetailZa = null;
    target.recyclerDetail = null;
    target.flDetailAd = null;
    target.tvDetailZa = null;
    target.ivMore = null;
    target.llWx = null;
    target.llWxc = null;
    target.llOperate = null;
  }
}
