/*
 * Assigns CodeActivity's etCode, tvCode and tvCodePhone fields from views found by id, by default
 * under the activity's decor view, and unbind() sets them back to null.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.TextView;
import com.mb.jiaoguo.view.SecurityCodeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  public CodeActivity_ViewBinding(CodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeActivity_ViewBinding(CodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or if the view is of another type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", SecurityCodeView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvCodePhone = Utils.findRequiredViewAsType(source, R.id.tv_code_phone, "field 'tvCodePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    CodeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvCode = null;
    target.tvCodePhone = null;
  }
}
