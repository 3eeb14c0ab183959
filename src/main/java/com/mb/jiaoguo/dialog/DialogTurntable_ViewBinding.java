/*
 * Fills the nine view fields of DialogTurntable, including its RotatePan and LuckPanLayout, by
 * finding each id under a source view and casting the view to the field's type; unbind nulls them
 * again. A missing id or a view of another type makes Utils.findRequiredViewAsType throw an
 * exception naming the field, so the layout must hold every id.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.view.LuckPanLayout;
import com.mb.jiaoguo.view.RotatePan;

public class DialogTurntable_ViewBinding implements Unbinder {
  private DialogTurntable target;

  /**
   * Searches from the dialog window's decor view, so the content view must be set before this
   * constructor runs.
   */
  public DialogTurntable_ViewBinding(DialogTurntable target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogTurntable_ViewBinding(DialogTurntable target, View source) {
    this.target = target;

    target.rotatePan = Utils.findRequiredViewAsType(source, R.id.rotatePan, "field 'rotatePan'", RotatePan.class);
    target.luckPan = Utils.findRequiredViewAsType(source, R.id.luckPan, "field 'luckPan'", LuckPanLayout.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.btTurntable = Utils.findRequiredViewAsType(source, R.id.bt_turntable, "field 'btTurntable'", Button.class);
    target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
    target.llTurntable = Utils.findRequiredViewAsType(source, R.id.ll_turntable, "field 'llTurntable'", LinearLayout.class);
    target.flTurntableAd = Utils.findRequiredViewAsType(source, R.id.fl_turntable_ad, "field 'flTurntableAd'", FrameLayout.class);
  }

  /**
   * Works once: the target reference is dropped first, so a second call throws
   * IllegalStateException, and afterwards all nine fields are null.
   */
  @Override
  public void unbind() {
    DialogTurntable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotatePan = null;
    target.luckPan = null;
    target.tvGet = null;
    target.tvNumber = null;
    target.tvInfo = null;
    target.btTurntable = null;
    target.ivTaskClose = null;
    target.llTurntable = null;
    target.flTurntableAd = null;
  }
}
