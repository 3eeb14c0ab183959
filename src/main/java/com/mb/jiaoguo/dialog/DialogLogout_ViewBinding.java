/*
 * Binds the logout dialog's cancel and OK texts and releases them on unbind, which may be called
 * only once.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogLogout_ViewBinding implements Unbinder {
  private DialogLogout target;

  public DialogLogout_ViewBinding(DialogLogout target) {
    // Looks the views up under the window's decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DialogLogout_ViewBinding(DialogLogout target, View source) {
    this.target = target;

    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogLogout target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnOk = null;
  }
}
