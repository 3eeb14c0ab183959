/*
 * Shows the push switch from the stored PUSHSETTING value and lets a click on its row ask
 * UserManager to change it. The switch and the stored value change only when the server replies
 * with success. The feedback row opens one DialogFeedback that is kept for later clicks, and the
 * version row opens ProtocolActivity with the Version code.
 */
package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogFeedback;
import com.mb.jiaoguo.enums.WebCodeEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.utils.SecurePreferences;

/**
 * 设置：消息推送开关、意见反馈、版本说明
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_setting_push)
    RelativeLayout rlSettingPush;
    @BindView(R.id.sw_setting_push)
    Switch swSettingPush;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rlSettingFeedback;
    @BindView(R.id.rl_setting_version)
    RelativeLayout rlSettingVersion;
    private DialogFeedback dialogFeedback;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initUI() {
        setBaseTopTitle(false, 0, R.string.account_setting, 0, View.GONE);
        // Defaults to off when nothing has been stored yet.
        swSettingPush.setChecked(SecurePreferences.getInstance().getBoolean(SpfKey.PUSHSETTING, false));
    }

    @Override
    protected void initViewListenner() {
        // The switch itself gets no listener; its row carries the click.
        rlSettingPush.setOnClickListener(this);
        rlSettingFeedback.setOnClickListener(this);
        rlSettingVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backBlackBase:
                finish();
                break;
            case R.id.rl_setting_push:
                // Asks for the opposite of what the switch shows; on failure nothing changes, so
                // the switch keeps its old state.
                openPush(!swSettingPush.isChecked());
                break;
            case R.id.rl_setting_feedback:
                // Created on first use and reused afterwards.
                if (dialogFeedback == null) {
                    dialogFeedback = new DialogFeedback(this);
                }
                dialogFeedback.show();
                break;
            case R.id.rl_setting_version:
                startActivity(new Intent(this, ProtocolActivity.class).putExtra("code", WebCodeEnum.Version.getCode()));
                break;
        }
    }

    /**
     * 开关推送：服务端保存成功后才改开关和本地记录
     */
    private void openPush(final boolean isPush) {
        UserManager.openPush(isPush, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                // commit() writes at once, and initUI reads this value the next time the screen
                // opens.
                SecurePreferences.getInstance().edit().putBoolean(SpfKey.PUSHSETTING, isPush).commit();
                swSettingPush.setChecked(isPush);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }
}
