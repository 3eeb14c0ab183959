/*
 * Fills LoginActivity's six view fields, from tvPhone and etPhone through btLoginNext and cbLogin
 * to tvLoginProtol and tvLoginPrivate, by id lookups under a source view, and unbind() nulls them
 * again.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the whole window, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Lookups throw when an id is missing or its view has another type, so every field is non-null
    // after construction.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btLoginNext = Utils.findRequiredViewAsType(source, R.id.bt_login_next, "field 'btLoginNext'", Button.class);
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    target.tvLoginProtol = Utils.findRequiredViewAsType(source, R.id.tv_login_protol, "field 'tvLoginProtol'", TextView.class);
    target.tvLoginPrivate = Utils.findRequiredViewAsType(source, R.id.tv_login_private, "field 'tvLoginPrivate'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etPhone = null;
    target.btLoginNext = null;
    target.cbLogin = null;
    target.tvLoginProtol = null;
    target.tvLoginPrivate = null;
  }
}
