/*
 * Fills DialogPower's eight @BindView fields from a view tree through Utils.findRequiredViewAsType
 * and nulls them on unbind. A missing id or a mismatched view type makes the lookup throw with the
 * field named in the message, so the source view has to supply every id. After unbind, target is
 * null and a second unbind throws IllegalStateException.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogPower_ViewBinding implements Unbinder {
  /**
   * Kept only so the fields can be cleared later; null means unbind has already run.
   */
  private DialogPower target;

  public DialogPower_ViewBinding(DialogPower target) {
    // The one-argument form searches the dialog window's decor view, which holds the content only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DialogPower_ViewBinding(DialogPower target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.btPower = Utils.findRequiredViewAsType(source, R.id.bt_power, "field 'btPower'", Button.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogPower target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the dialog's views, such as in initData, fails on the nulled fields.
    target.ivClose = null;
    target.llCamera = null;
    target.llAudio = null;
    target.llPhoto = null;
    target.btPower = null;
    target.tvCamera = null;
    target.tvAudio = null;
    target.tvPhoto = null;
  }
}
