/*
 * Base activity that gives subclasses a shared screen setup and a login flow. onCreate sets the
 * layout, binds views and sets up the immersion status bar, then calls initUI and
 * initViewListenner in that order, so both hooks can use bound views and mImmersionBar. From
 * onStart until onDestroy the activity subscribes to EventBus. A LOGIN event opens the login
 * dialog only in the foreground activity, and only that activity then answers WEIXIN_LOGIN by
 * logging in with the stored WeChat code and saving the returned id, token and type. It also
 * offers a reusable loading dialog, an empty-data view and reflective class and fragment lookup.
 */
package com.mb.jiaoguo.activities.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.gyf.barlibrary.ImmersionBar;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.dialog.DialogLogin;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*********************************************************
 * fun:  Activity基类
 **********************************************************/
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private Unbinder unBinder;
    protected ImmersionBar mImmersionBar; // 状态栏沉侵
    private View loadView;// load提示框View
    private AlertDialog loadDialog;
    private LottieAnimationView lottieAnimationView;
    public ImageView ivBaseTopTitleRight;
    public TextView tv_baseTopTitleMiddle, tv_baseTopTitleRight;
    private DialogLogin dialogLogin;
    private Boolean inForeground = false;
    private Boolean isFlash = false;
    /**
     * Set when this activity opens the login dialog and cleared when it consumes WEIXIN_LOGIN, so
     * among several live activities only that one logs in.
     */
    private Boolean wxLogin =false;

    protected abstract int getContentViewId();

    protected abstract void initUI();//初始化UI

    protected abstract void initViewListenner();//初始化UI事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may return 0 to skip setContentView.
        if (getContentViewId() != 0)
            setContentView(getContentViewId());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Binding must follow setContentView so the annotated views exist; initImmersionBar must
        // run before initUI because setBaseTopTitle uses mImmersionBar.
        unBinder = ButterKnife.bind(this);
        initImmersionBar();
        initUI();
        initViewListenner();
    }

    protected void initImmersionBar() {
        // 在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .init();

    }
    // baseIvBack返回按键显示白色背景
    public void setBaseTopTitle(boolean isIvBackWhiteBg, int intIvBackShow, int intTitleMiddle, int intTitleRight, int intIvTitleRight) {
        // intIvBackShow and intIvTitleRight are visibility values, but they are applied only when
        // 0 (View.VISIBLE), so they can show a button but never hide one. intTitleMiddle and
        // intTitleRight are string resource ids, where 0 skips that text. Every back button, right
        // icon and right text shown here sends its clicks to the subclass onClick.
        View view = findViewById(R.id.ll_baseTopTitle);
        view.setVisibility(View.VISIBLE);
        mImmersionBar.titleBar(R.id.ll_baseTopTitle).init();
        if (intIvBackShow == 0) {
            ImageView iv_back;
            if (isIvBackWhiteBg) {
                iv_back = view.findViewById(R.id.iv_backWhiteBase);
                iv_back.setVisibility(intIvBackShow);
                iv_back.setOnClickListener(this);
            } else {
                iv_back = view.findViewById(R.id.iv_backBlackBase);
                iv_back.setVisibility(intIvBackShow);
                iv_back.setOnClickListener(this);
            }
        }
        if (intIvTitleRight == 0) {
            ivBaseTopTitleRight = view.findViewById(R.id.iv_baseTopTitleRight);
            ivBaseTopTitleRight.setVisibility(intIvTitleRight);
            ivBaseTopTitleRight.setOnClickListener(this);
        }
        if (intTitleMiddle != 0) {
            tv_baseTopTitleMiddle = view.findViewById(R.id.tv_baseTopTitleMiddle);
            tv_baseTopTitleMiddle.setVisibility(View.VISIBLE);
            tv_baseTopTitleMiddle.setText(intTitleMiddle);
        }
        if (intTitleRight != 0) {
            tv_baseTopTitleRight = view.findViewById(R.id.tv_baseTopTitleRight);
            tv_baseTopTitleRight.setVisibility(View.VISIBLE);
            tv_baseTopTitleRight.setOnClickListener(this);
            tv_baseTopTitleRight.setText(intTitleRight);
        }
    }

    public void showLoadingDialog() {
        // The dialog, view and animation are built once and reused by later calls; with cancelable
        // off, only dismissLoadingDialog or onDestroy closes it.
        if (loadDialog == null) {
            loadView = View.inflate(this, R.layout.progressbar_pop, null);
            loadDialog = new AlertDialog.Builder(this, R.style.loadingStyle).create();
            lottieAnimationView = loadView.findViewById(R.id.animationView_pro);
            loadDialog.getWindow().setGravity(Gravity.CENTER);
            loadDialog.setCancelable(false);
        }
        //loadingDialog在finish()之后，再show()会报错activity has leaked window
        if (loadDialog != null && !isFinishing()) {
            lottieAnimationView.playAnimation();
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            loadDialog.show();
            // The content is set after show() so it replaces the layout the AlertDialog installs
            // when it is first shown.
            loadDialog.setContentView(loadView);
        }
    }

    public void dismissLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            // Pausing stops the infinite loop while the dialog is hidden; showLoadingDialog
            // restarts it with playAnimation.
            lottieAnimationView.pauseAnimation();
            loadDialog.cancel();
        }
    }

    public void setNoData(Boolean show) {
        View view = findViewById(R.id.rl_notdata);
        // The reload button is wired to this activity's onClick on every call, whether the view is
        // being shown or hidden.
        findViewById(R.id.bt_reload).setOnClickListener(this);
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setIsFlash(Boolean status) {
        isFlash = status;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // inForeground is true only between onResume and onPause, so only the activity in the
        // foreground opens the login dialog.
        inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
    }

    @Subscribe
    public void jumpLogin(String event) {
        // Every String posted on the default EventBus reaches both this method and
        // wxLogin(String); each one acts only on its own key.
        if (event.equals(EventKey.LOGIN)) {
            if (inForeground && !isFlash) {
                // A stored user type other than 4 (4 is also the default when none is stored)
                // starts a getRegisterImei request, whose result arrives asynchronously.
                int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
                if (userType != 4) {
                    getRegisterImei();
                }
                // The dialog is created once per activity and shown only if it is not already
                // showing, so repeated LOGIN events do not stack dialogs.
                if (dialogLogin == null) {
                    dialogLogin = new DialogLogin(this);
                }
                if (!dialogLogin.isShowing()) {
                    dialogLogin.show();
                }
                wxLogin = true;
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check makes repeated onStart calls harmless. Registration lasts until
        // onDestroy, so a stopped activity still receives events and relies on inForeground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void wxLogin() {
        String wxCode = SecurePreferences.getInstance().getString(SpfKey.WEIXINCODE, "");
        showLoadingDialog();
        UserManager.wxLogin(wxCode, new ResponseResultListener<LoginResponse>() {
            @Override
            public void success(LoginResponse returnMsg, String message) {
                dismissLoadingDialog();
                //添加友盟统计
                HashMap<String, String> map = new HashMap<>();//自定义参数类型Map
                map.put("plat", "微信登录");
                MobclickAgent.onEvent(BaseActivity.this, UMengKey.LOGIN_MODE, map);

                // On the event path, jumpLogin created dialogLogin before setting wxLogin, so it
                // is non-null here.
                dialogLogin.dismiss();
                MobclickAgent.onProfileSignIn(returnMsg.getUserId());
                // Each value is committed on its own editor, and MINE is posted only after all
                // three are written, so subscribers see the new id, token and type.
                SecurePreferences.getInstance().edit().putString(SpfKey.USERID, returnMsg.getUserId()).commit();
                SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, returnMsg.getAccessToken()).commit();
                SecurePreferences.getInstance().edit().putInt(SpfKey.USERTYPE, returnMsg.getUserType()).commit();
                EventBus.getDefault().post(new String(EventKey.MINE));
            }

            @Override
            public void failed(String resCode, String message) {
                // On failure only the loading dialog closes; the login dialog stays open and
                // wxLogin stays false, so further WEIXIN_LOGIN events are ignored until another
                // LOGIN event sets it again.
                dismissLoadingDialog();
            }
        });
    }

    @Subscribe
    public void wxLogin(String wx) {
        if (wx.equals(EventKey.WEIXIN_LOGIN)) {
            if (wxLogin){
                // Clearing the flag first consumes it, so one opening of the dialog leads to at
                // most one login request.
                wxLogin = false;
                wxLogin();
            }
        }
    }

    public Class createActity(String packName) {
        try {
            // Returns null after printing the stack trace when the class cannot be found, so
            // callers must check the result.
            return Class.forName(packName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void getRegisterImei() {
        // Stores the same three values and posts MINE like wxLogin, but shows no loading dialog,
        // and a failure is ignored.
        UserManager.register(new ResponseResultListener<LoginResponse>() {
            @Override
            public void success(LoginResponse returnMsg, String message) {
                SecurePreferences.getInstance().edit().putString(SpfKey.USERID, returnMsg.getUserId()).commit();
                SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, returnMsg.getAccessToken()).commit();
                SecurePreferences.getInstance().edit().putInt(SpfKey.USERTYPE, returnMsg.getUserType()).commit();
                EventBus.getDefault().post(new String(EventKey.MINE));
            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
    }


    public BaseFragment createFragment(String name) {
        String packName;
        // A name that does not contain the package name is resolved under its fragment subpackage,
        // e.g. "MineFragment" becomes getPackageName() + ".fragment.MineFragment"; otherwise the
        // name is used as a full class name.
        if (!name.contains(getPackageName())) {
            packName = getPackageName() + ".fragment." + name;
        } else {
            packName = name;
        }
        //创建出实例对象
        try {
            // newInstance needs an accessible no-argument constructor. The three caught failures
            // return null, while a class that is not a BaseFragment makes the cast throw.
            return (BaseFragment) Class.forName(packName).newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inForeground = false;
        wxLogin = false;
        // ButterKnife returns Unbinder.EMPTY when there is nothing to bind; nulling unBinder stops
        // a second unbind, which the binding would reject.
        if (unBinder != null && unBinder != Unbinder.EMPTY) {
            unBinder.unbind();
            unBinder = null;
        }
        if (loadDialog != null) {
            // Dismissing here keeps the dialog window from outliving the activity.
            loadDialog.dismiss();
            loadDialog = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
