/*
 * Binds the nickname dialog's input field and its cancel and OK texts, and clears them on a single
 * unbind.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogNick_ViewBinding implements Unbinder {
  private DialogNick target;

  public DialogNick_ViewBinding(DialogNick target) {
    // Uses the window's decor view as root, which requires the dialog's content to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DialogNick_ViewBinding(DialogNick target, View source) {
    this.target = target;

    // The field etNick maps to the id et_dialog_nick; the names differ, so a search for one does
    // not find the other.
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_dialog_nick, "field 'etNick'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogNick target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;
    target.btnCancel = null;
    target.btnOk = null;
  }
}
