package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.mb.adsdk.interfaces.MbSplashListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbSplash;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogProtol;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.interfaces.AdapterClick2Listener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.NavContentResponse;
import com.mb.jiaoguo.networds.responses.NavResponse;
import com.mb.jiaoguo.networds.responses.OtherSettingResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Launcher: asks for consent on the first start, then registers the device's guest, loads the
 * tabs, shows the splash ad and hands the tabs to MainActivity.
 */
public class SplashActivity extends BaseActivity {

    private FrameLayout flSplash;
    private MbSplash mbSplash;
    private ArrayList<NavResponse> navResponses = new ArrayList<>();
    private ArrayList<NavContentResponse> navContentResponses = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initUI() {
        flSplash = findViewById(R.id.fl_splash);
        // MyApplication.onCreate has already started the SDKs when consent was given before.
        if (SecurePreferences.getInstance().getBoolean(SpfKey.FIRSTUSER, false)) {
            start();
            return;
        }
        new DialogProtol(this, new AdapterClick2Listener<String>() {
            @Override
            public void setOnItemClickListener(int position, String s) {
                // Agreed in DialogReProtol, which leaves storing the consent and the SDK start here.
                SecurePreferences.getInstance().edit().putBoolean(SpfKey.FIRSTUSER, true).commit();
                MyApplication.getInstance().initSdk();
                start();
            }

            @Override
            public void setOnItemChildListener(int position, String s) {
                // Agreed in DialogProtol, which has done both itself.
                start();
            }
        }).show();
    }

    @Override
    protected void initViewListenner() {

    }

    @Override
    public void onClick(View view) {

    }

    private void start() {
        if (TextUtils.isEmpty(SecurePreferences.getInstance().getString(SpfKey.IMEI, ""))) {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            SecurePreferences.getInstance().edit().putString(SpfKey.IMEI,
                    TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId).commit();
        }
        UserManager.otherSetting(new ResponseResultListener<OtherSettingResponse>() {
            @Override
            public void success(OtherSettingResponse returnMsg, String message) {
                SecurePreferences.getInstance().edit().putString(SpfKey.WITHDREMARK, returnMsg.getWithdrawRemark()).commit();
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        if (!TextUtils.isEmpty(SecurePreferences.getInstance().getString(SpfKey.TOKEN, ""))) {
            getNav();
            return;
        }
        // The guest is registered before MainActivity opens, since its first calls need the token.
        UserManager.register(new ResponseResultListener<LoginResponse>() {
            @Override
            public void success(LoginResponse returnMsg, String message) {
                SecurePreferences.getInstance().edit().putString(SpfKey.USERID, returnMsg.getUserId()).commit();
                SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, returnMsg.getAccessToken()).commit();
                SecurePreferences.getInstance().edit().putInt(SpfKey.USERTYPE, returnMsg.getUserType()).commit();
                getNav();
            }

            @Override
            public void failed(String resCode, String message) {
                getNav();
            }
        });
    }

    /**
     * A failure leaves the tabs empty, so MainActivity fetches them itself.
     */
    private void getNav() {
        UserManager.getNav(new ResponseResultListener<List<NavResponse>>() {
            @Override
            public void success(List<NavResponse> returnMsg, String message) {
                navResponses.addAll(returnMsg);
                UserManager.getContentNav(VideoEnum.ShoreVideo.getType(), new ResponseResultListener<List<NavContentResponse>>() {
                    @Override
                    public void success(List<NavContentResponse> returnMsg, String message) {
                        navContentResponses.addAll(returnMsg);
                        getSplash();
                    }

                    @Override
                    public void failed(String resCode, String message) {
                        getSplash();
                    }
                });
            }

            @Override
            public void failed(String resCode, String message) {
                getSplash();
            }
        });
    }

    private void getSplash() {
        UserManager.getAd(AdDataEnum.IndexOpen.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (returnMsg.isEmpty()) {
                    toMainDelayed();
                    return;
                }
                List<AdModel> adModels = new ArrayList<>();
                for (AdResponse item : returnMsg) {
                    adModels.add(new AdModel(item.getPlat(), item.getCodeNo(), item.getReConfirm()));
                }
                mbSplash = new MbSplash(SplashActivity.this, adModels, flSplash, new MbSplashListener() {
                    @Override
                    public void onAdLoad() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdDismiss() {
                        toMain();
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdError(int code, String message) {
                        toMain();
                    }
                });
                mbSplash.showSplash();
            }

            @Override
            public void failed(String resCode, String message) {
                toMainDelayed();
            }
        });
    }

    private void toMainDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toMain();
            }
        }, Constants.LOADING_DURATION);
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("nav", navResponses)
                .putExtra("navContentResponses", navContentResponses)
                .putExtra("pageIndex", 0));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mbSplash != null) {
            mbSplash.isDestroy();
        }
    }
}
