/*
 * Verifies a phone number with a texted code. initUI reads the phone and a type flag from the
 * launching intent and starts a 120-second resend countdown on the code button. Type 0 requests a
 * Register code and logs in with the entered code; any other type requests a BindMobile code and
 * binds the phone instead. When the code view reports that input is complete, inputComplete sends
 * the code. On success it stores the login result (type 0 only), closes LoginActivity, posts
 * EventKey.MINE on the default EventBus and finishes. The countdown timer is shared by initUI,
 * getCode and onDestroy.
 */
package com.mb.jiaoguo.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.enums.CodeEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.utils.FinishActivityManager;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.view.SecurityCodeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CodeActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener {

    @BindView(R.id.et_code)
    SecurityCodeView etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_code_phone)
    TextView tvCodePhone;

    private String phone;
    /**
     * Defaults to 0 when the intent carries no "type" extra, which selects the register-and-login
     * path in both getCode and inputComplete.
     */
    private int type = 0;
    private CountDownTimer myCount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_code;
    }

    @Override
    protected void initUI() {
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);
        setBaseTopTitle(false, 0, R.string.empty, 0, 0);
        // Ticks every 1000 ms for 120000 ms. The button stays disabled until onFinish enables it
        // again, so no new code can be requested during the countdown.
        myCount = new MyCount(120000, 1000);
        myCount.start();
        tvCode.setEnabled(false);
        tvCodePhone.setText(phone);
    }

    @Override
    protected void initViewListenner() {
        etCode.setInputCompleteListener(this);
        tvCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backBlackBase:
                finish();
                break;
            case R.id.tv_code:
                getCode();
                break;
        }
    }

    /**
     * Picks the code kind from type. On a successful request it disables the button again and
     * restarts the same timer, which counts down from the full 120 seconds again.
     */
    public void getCode() {
        String codeType ;
        if (type ==0){
            codeType = CodeEnum.Register.getType();
        }else {
            codeType = CodeEnum.BindMobile.getType();
        }
        UserManager.code(phone, codeType, new ResponseResultListener<String>() {
            @Override
            public void success(String value, String message) {
                tvCode.setEnabled(false);
                myCount.start();
            }

            @Override
            public void failed(String code, String message) {

            }
        });
    }

    @Override
    public void inputComplete() {
        // Read once the code view reports complete input. Whichever request follows, the loading
        // dialog is dismissed in both its success and failure callbacks.
        String code = etCode.getEditContent();
        showLoadingDialog();
        if (type == 0) {
            UserManager.login(phone, code, new ResponseResultListener<LoginResponse>() {

                @Override
                public void success(LoginResponse value, String message) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("plat", "手机验证码登录");
                    MobclickAgent.onEvent(CodeActivity.this, UMengKey.LOGIN_MODE, map);
                    dismissLoadingDialog();
                    ToolUtils.hideKeyboard(CodeActivity.this);
                    // Each value is written in its own edit and committed synchronously, before
                    // LoginActivity is closed and the event is posted.
                    SecurePreferences.getInstance().edit().putString(SpfKey.USERID, value.getUserId()).commit();
                    SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, value.getAccessToken()).commit();
                    SecurePreferences.getInstance().edit().putInt(SpfKey.USERTYPE, value.getUserType()).commit();
                    FinishActivityManager.getManager().finishActivity(LoginActivity.class);
                    EventBus.getDefault().post(new String(EventKey.MINE));
                    finish();
                }

                @Override
                public void failed(String code, String message) {
                    dismissLoadingDialog();
                }
            });
        } else {
            // The bind path stores nothing locally. It only closes LoginActivity, posts the same
            // event and finishes.
            UserManager.bingMobile(phone, code, new ResponseResultListener<String>() {

                @Override
                public void success(String value, String message) {
                    dismissLoadingDialog();
                    ToolUtils.hideKeyboard(CodeActivity.this);
                    FinishActivityManager.getManager().finishActivity(LoginActivity.class);
                    EventBus.getDefault().post(new String(EventKey.MINE));
                    finish();
                }

                @Override
                public void failed(String code, String message) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }


    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {start ()} until the countdown is done and {onFinish ()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {onTick (long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //計時過程
        @Override
        public void onTick(long l) {
            // Shows whole seconds by integer division; for example, 45300 ms left shows "45s".
            tvCode.setText(l / 1000 + "s");
        }

        //計時完毕的方法
        @Override
        public void onFinish() {
            tvCode.setEnabled(true);
            tvCode.setText("获取验证码");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the BindView fields after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        ToolUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            // Stops further ticks and onFinish, which would otherwise keep setting tvCode's text
            // and enabled state after the activity is destroyed.
            myCount.cancel();
        }
    }

}
