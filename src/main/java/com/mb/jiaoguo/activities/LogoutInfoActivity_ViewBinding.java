/*
 * Binds the single home button of the post-logout screen to its activity field, and nulls it again
 * on unbind.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

/**
 * Keeps the target only until unbind, which uses the null check to reject a second call.
 */
public class LogoutInfoActivity_ViewBinding implements Unbinder {
  private LogoutInfoActivity target;

  @UiThread
  public LogoutInfoActivity_ViewBinding(LogoutInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutInfoActivity_ViewBinding(LogoutInfoActivity target, View source) {
    this.target = target;

    // Fails with the field name if bt_logout_home is missing or is not a Button.
    target.btLogoutHome = Utils.findRequiredViewAsType(source, R.id.bt_logout_home, "field 'btLogoutHome'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutInfoActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLogoutHome = null;
  }
}
