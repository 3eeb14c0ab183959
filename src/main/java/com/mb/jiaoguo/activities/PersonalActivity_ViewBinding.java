/*
 * Links PersonalActivity's view fields to views in its layout and unlinks them again. The
 * constructor looks up each view by id and assigns it to the matching field, and unbind sets every
 * one of those fields back to null. Each binding can be unbound once; a second unbind call throws
 * IllegalStateException.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.jiaoguo.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which marks the binding as spent.
   */
  private PersonalActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type makes the call fail with a
   * message naming the field given in the string argument.
   */
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    target.rlPersonalNick = Utils.findRequiredViewAsType(source, R.id.rl_personal_nick, "field 'rlPersonalNick'", RelativeLayout.class);
    target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", RoundedImageView.class);
    target.rlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    target.tvPersonalNick = Utils.findRequiredViewAsType(source, R.id.tv_personal_nick, "field 'tvPersonalNick'", TextView.class);
    target.tvPersonalSex = Utils.findRequiredViewAsType(source, R.id.tv_personal_sex, "field 'tvPersonalSex'", TextView.class);
    target.tvPersonalPhone = Utils.findRequiredViewAsType(source, R.id.tv_personal_phone, "field 'tvPersonalPhone'", TextView.class);
    target.rlPersonalSex = Utils.findRequiredViewAsType(source, R.id.rl_personal_sex, "field 'rlPersonalSex'", RelativeLayout.class);
    target.rlExit = Utils.findRequiredViewAsType(source, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlZfb = Utils.findRequiredViewAsType(source, R.id.rl_zfb, "field 'rlZfb'", RelativeLayout.class);
    target.tvZfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tvZfb'", TextView.class);
    target.tvPersonalZfb = Utils.findRequiredViewAsType(source, R.id.tv_personal_zfb, "field 'tvPersonalZfb'", TextView.class);
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    target.tvPersonalBirthday = Utils.findRequiredViewAsType(source, R.id.tv_personal_birthday, "field 'tvPersonalBirthday'", TextView.class);
    target.rlPersonalBirthday = Utils.findRequiredViewAsType(source, R.id.rl_personal_birthday, "field 'rlPersonalBirthday'", RelativeLayout.class);
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    target.rlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
    target.tvPersonalWx = Utils.findRequiredViewAsType(source, R.id.tv_personal_wx, "field 'tvPersonalWx'", TextView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // Clearing target before nulling the fields is what makes a repeat unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPersonalNick = null;
    target.ivMineHead = null;
    target.rlPersonal = null;
    target.tvPersonalNick = null;
    target.tvPersonalSex = null;
    target.tvPersonalPhone = null;
    target.rlPersonalSex = null;
    target.rlExit = null;
    target.tvPhone = null;
    target.ivPhone = null;
    target.rlPhone = null;
    target.rlZfb = null;
    target.tvZfb = null;
    target.tvPersonalZfb = null;
    target.ivZfb = null;
    target.tvPersonalBirthday = null;
    target.rlPersonalBirthday = null;
    target.rlLogout = null;
    target.rlWx = null;
    target.tvPersonalWx = null;
    target.ivWx = null;
  }
}
