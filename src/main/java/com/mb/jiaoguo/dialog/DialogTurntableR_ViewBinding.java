/*
 * Fills the nine view fields of DialogTurntableR by finding each id under a source view and
 * casting the view to the field's type, and unbind clears them again. Utils.findRequiredViewAsType
 * throws an exception naming the field when an id is missing or the view has another type, so the
 * layout must contain all nine ids.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogTurntableR_ViewBinding implements Unbinder {
  private DialogTurntableR target;

  /**
   * Searches from the dialog window's decor view, so the content view must already be set.
   */
  public DialogTurntableR_ViewBinding(DialogTurntableR target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogTurntableR_ViewBinding(DialogTurntableR target, View source) {
    this.target = target;

    target.ivTurntable = Utils.findRequiredViewAsType(source, R.id.iv_turntable, "field 'ivTurntable'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivBt = Utils.findRequiredViewAsType(source, R.id.iv_bt, "field 'ivBt'", ImageView.class);
    target.tvBt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tvBt'", TextView.class);
    target.llSure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'llSure'", LinearLayout.class);
    target.tvTaskCancel = Utils.findRequiredViewAsType(source, R.id.tv_task_cancel, "field 'tvTaskCancel'", TextView.class);
    target.flTurnTableAd = Utils.findRequiredViewAsType(source, R.id.fl_turntable_ad, "field 'flTurnTableAd'", FrameLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  /**
   * Works once: a second call finds target null and throws, and afterwards every bound field of
   * the dialog is null.
   */
  @Override
  public void unbind() {
    DialogTurntableR target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTurntable = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivBt = null;
    target.tvBt = null;
    target.llSure = null;
    target.tvTaskCancel = null;
    target.flTurnTableAd = null;
    target.tvSure = null;
  }
}
