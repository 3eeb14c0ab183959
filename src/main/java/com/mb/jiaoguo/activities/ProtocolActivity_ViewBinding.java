package com.mb.jiaoguo.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

/**
 * Links ProtocolActivity's WebView field to the web_protocol view under the given root, which is
 * the window decor view by default. unbind sets the field back to null and may run only once; a
 * second call throws.
 */
public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
    this.target = target;

    target.webProtocol = Utils.findRequiredViewAsType(source, R.id.web_protocol, "field 'webProtocol'", WebView.class);
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webProtocol = null;
  }
}
