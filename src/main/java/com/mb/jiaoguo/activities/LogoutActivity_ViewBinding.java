/*
 * Binds the four views of the logout screen to the activity's fields by id and releases them in
 * unbind. Each lookup is required and fails with the field's name if the view is missing or of
 * another type. Calling unbind a second time throws.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

/**
 * Holds the bound activity until unbind clears it.
 */
public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    // The decor view is the search root, so ids anywhere in the activity layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target, View source) {
    this.target = target;

    // webView is the field LogoutActivity fills with the fetched explanation HTML.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    target.tvLoginProtol = Utils.findRequiredViewAsType(source, R.id.tv_login_protol, "field 'tvLoginProtol'", TextView.class);
    target.btLogout = Utils.findRequiredViewAsType(source, R.id.bt_logout, "field 'btLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutActivity target = this.target;
    // A repeated unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind call fails the check above.
    this.target = null;

    target.webView = null;
    target.cbLogin = null;
    target.tvLoginProtol = null;
    target.btLogout = null;
  }
}
