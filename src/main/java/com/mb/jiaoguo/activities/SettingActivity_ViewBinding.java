/*
 * Binds SettingActivity's push row and switch, feedback row and version row by id from a source
 * view, and unbind() sets the four fields and the kept target to null.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the decor view, which holds the content layout once it is set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here rather than leaving the field null.
    target.rlSettingPush = Utils.findRequiredViewAsType(source, R.id.rl_setting_push, "field 'rlSettingPush'", RelativeLayout.class);
    target.swSettingPush = Utils.findRequiredViewAsType(source, R.id.sw_setting_push, "field 'swSettingPush'", Switch.class);
    target.rlSettingFeedback = Utils.findRequiredViewAsType(source, R.id.rl_setting_feedback, "field 'rlSettingFeedback'", RelativeLayout.class);
    target.rlSettingVersion = Utils.findRequiredViewAsType(source, R.id.rl_setting_version, "field 'rlSettingVersion'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target is dropped first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSettingPush = null;
    target.swSettingPush = null;
    target.rlSettingFeedback = null;
    target.rlSettingVersion = null;
  }
}
