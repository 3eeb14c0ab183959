/*
 * Assigns each @BindView field of WithDrawActivity from its view tree and sets them back to null
 * in unbind.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mb.jiaoguo.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.recyclerWithdraw = Utils.findRequiredViewAsType(source, R.id.recycler_withdraw, "field 'recyclerWithdraw'", RecyclerView.class);
    target.ivWithdrawZfb = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_zfb, "field 'ivWithdrawZfb'", ImageView.class);
    target.rlWithdrawZfb = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_zfb, "field 'rlWithdrawZfb'", RelativeLayout.class);
    target.ivWithdrawWx = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_wx, "field 'ivWithdrawWx'", ImageView.class);
    target.rlWithdrawWx = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_wx, "field 'rlWithdrawWx'", RelativeLayout.class);
    target.btWithdraw = Utils.findRequiredViewAsType(source, R.id.bt_withdraw, "field 'btWithdraw'", Button.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
    target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
  }

  @Override
  public void unbind() {
    WithDrawActivity target = this.target;
    // Unbinding is one-shot: target is nulled, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerWithdraw = null;
    target.ivWithdrawZfb = null;
    target.rlWithdrawZfb = null;
    target.ivWithdrawWx = null;
    target.rlWithdrawWx = null;
    target.btWithdraw = null;
    target.tvWithdrawMoney = null;
    target.tvWithdrawTip = null;
  }
}
