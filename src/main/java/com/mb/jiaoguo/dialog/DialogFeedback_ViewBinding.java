/*
 * Binds the feedback dialog's five views: the close icon, the title, the two input fields for
 * title and text, and the submit button. unbind clears all of them and throws if it is called
 * twice.
 */
package com.mb.jiaoguo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class DialogFeedback_ViewBinding implements Unbinder {
  private DialogFeedback target;

  public DialogFeedback_ViewBinding(DialogFeedback target) {
    // Searches the dialog window's decor view, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public DialogFeedback_ViewBinding(DialogFeedback target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field name etTiltle is used exactly as the dialog declares it; the quoted string only
    // labels the error thrown when the id is missing.
    target.etTiltle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTiltle'", EditText.class);
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    DialogFeedback target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail instead of silently running again.
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.etTiltle = null;
    target.etContext = null;
    target.btSubmit = null;
  }
}
