/*
 * Binds the title and text inputs, the close icon and the submit button of this dialog, and clears
 * them on unbind.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogReflect_ViewBinding implements Unbinder {
  private DialogReflect target;

  public DialogReflect_ViewBinding(DialogReflect target) {
    // Resolves views through the window's decor view, so setContentView has to come first.
    this(target, target.getWindow().getDecorView());
  }

  public DialogReflect_ViewBinding(DialogReflect target, View source) {
    this.target = target;

    // etTiltle is the field name the dialog declares; the quoted string names it in the error
    // thrown when et_title is missing or of another type.
    target.etTiltle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTiltle'", EditText.class);
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    DialogReflect target = this.target;
    // Only the first unbind proceeds; later calls throw because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTiltle = null;
    target.etContext = null;
    target.ivClose = null;
    target.btSubmit = null;
  }
}
