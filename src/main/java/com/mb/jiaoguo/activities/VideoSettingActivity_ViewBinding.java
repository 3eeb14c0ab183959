/*
 * Assigns the activity's path, duration and submit views by id and clears them again on unbind.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class VideoSettingActivity_ViewBinding implements Unbinder {
  private VideoSettingActivity target;

  public VideoSettingActivity_ViewBinding(VideoSettingActivity target) {
    // Searches the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSettingActivity_ViewBinding(VideoSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvVideoPath = Utils.findRequiredViewAsType(source, R.id.tv_video_path, "field 'tvVideoPath'", TextView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoSettingActivity target = this.target;
    // The first unbind cleared target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoPath = null;
    target.tvVideoDuration = null;
    target.btSubmit = null;
  }
}
