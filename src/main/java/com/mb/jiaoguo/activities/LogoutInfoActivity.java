/*
 * Supplies activity_logout_info to BaseActivity and registers itself as the click listener of its
 * only button; initUI has nothing to set up.
 */
package com.mb.jiaoguo.activities;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;

/**
 * 注销成功：账号已注销，按钮回到首页（LogoutActivity 已关掉它自己和个人资料页，下面就是首页）
 */
public class LogoutInfoActivity extends BaseActivity {
    @BindView(R.id.bt_logout_home)
    Button btLogoutHome;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_logout_info;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initViewListenner() {
        btLogoutHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_logout_home) {
            // Only finishes this screen; no activity is started, so the one beneath it in the task
            // is shown.
            finish();
        }
    }
}
