/*
 * Hosts the app's main tabbed screen. It reads navigation entries from the Intent, or fetches them
 * when that list is empty, and turns each entry into a fragment in a ViewPager2 with custom Lottie
 * tabs. Tab choices are recorded in SecurePreferences and Umeng analytics. At startup it also
 * checks the app version and requests a home interstitial ad and a new-user gift in parallel,
 * holding the interstitial back while the gift dialog is open. EventBus events can switch the
 * current page, and the ad and dialog handles shared by the async callbacks are released in
 * onDestroy.
 */
package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.PlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbFlow;
import com.mb.adsdk.tools.MbInsert;
import com.mb.adsdk.tools.MbInspire;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.ViewPagerAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.dialog.DialogNewGift;
import com.mb.jiaoguo.dialog.DialogVersion;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.EventBusRequest;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.NavContentResponse;
import com.mb.jiaoguo.networds.responses.NavResponse;
import com.mb.jiaoguo.networds.responses.NewGiftResponse;
import com.mb.jiaoguo.networds.responses.VersionResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {


    private String userID;
    @BindView(R.id.tab_main)
    TabLayout tabMain;
    @BindView(R.id.vp_home)
    ViewPager2 vpHome;

    private ViewPagerAdapter viewPagerAdapter;
    private MbFlow mbFlow;


    /**
     * Page content from the Intent; it is passed only to fragments whose page class contains
     * Constants.FULL_TAB.
     */
    private List<NavContentResponse> navContentResponses = new ArrayList<>();
    /**
     * Entries behind the tabs; after getTab it holds exactly the entries that got a fragment, so
     * tab position i reads navResponses.get(i).
     */
    private List<NavResponse> navResponses;
    private int pageIndex;
    /**
     * Bound to the main looper so the delayed reload in onClick runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initUI() {

        // The guard lets the reload button call initUI again without registering this subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userID = SecurePreferences.getInstance().getString(SpfKey.USERID,"");
        navResponses = (List<NavResponse>) getIntent().getSerializableExtra("nav");
        navContentResponses = (List<NavContentResponse>) getIntent().getSerializableExtra("navContentResponses");
        pageIndex = getIntent().getIntExtra("pageIndex",0);
        vpHome.setUserInputEnabled(false);



        // An empty list means nav was not preloaded: fetch it (registering the device first when
        // no token is stored) and build tabs in the callback; otherwise build tabs straight away.
        if(navResponses.isEmpty()){
            showLoadingDialog();
            String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN,"");
            if(TextUtils.isEmpty(token)){
                getRegisterImei();
            }
            getNav();
        }else {
            getTab();
        }
        // Writes an Ijk player factory into the private mPlayerFactory field of the shared
        // VideoViewManager config; if reflection fails the exception is only printed and the
        // config keeps its earlier factory.
        VideoViewConfig config = VideoViewManager.getConfig();
        try {
            Field mPlayerFactoryField = config.getClass().getDeclaredField("mPlayerFactory");
            mPlayerFactoryField.setAccessible(true);
            PlayerFactory playerFactory = IjkPlayerFactory.create();
            mPlayerFactoryField.set(config, playerFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getVersion();
        getNewGift();
        // Switches fragments back to the older androidx fragment state manager.
        FragmentManager.enableNewStateManager(false);


    }

    /**
     * A non-empty result replaces navResponses with a fresh copy and builds tabs; an empty result
     * or a failure shows the no-data state, and both paths dismiss the loading dialog.
     */
    private void getNav() {
        UserManager.getNav(new ResponseResultListener<List<NavResponse>>() {
            @Override
            public void success(List<NavResponse> returnMsg, String message) {
                dismissLoadingDialog();
                if(returnMsg.size() > 0){
                    setNoData(false);
                    navResponses = new ArrayList<>();
                    navResponses.addAll(returnMsg);
                    getTab();

                }else {
                    setNoData(true);
                }
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
                setNoData(true);
            }
        });


    }

    /**
     * Builds one fragment per navigation entry and wires tabs to pages. Entries whose page class
     * yields no fragment are skipped and dropped from navResponses, so tab titles and selection,
     * which index navResponses by position, line up with the pages.
     */
    private void getTab() {
        List<NavResponse> shown = new ArrayList<>();
        for (NavResponse s : navResponses) {
            BaseFragment fragment = createFragment(s.getPageClass());
            if (fragment == null)
                continue;
            shown.add(s);
            Bundle bundle = new Bundle();
            // Example: with three entries where the middle one yields no fragment, shown holds the
            // first and third, and tab 1 later reads the third entry's name and animation.
            if(s.getPageClass().contains( Constants.FULL_TAB)){
                bundle.putSerializable("navContentResponses", (Serializable) navContentResponses);
            }
            bundle.putString(Constants.TAB_NAME,s.getRemark());
            fragment.setArguments(bundle);
            // Fragments are appended to the field, so mFragments keeps anything added before this
            // call.
            mFragments.add(fragment);
        }
        navResponses = shown;
        // With no fragments no adapter or mediator is set up, leaving the pager with whatever
        // adapter onResume attached.
        if (mFragments.size() == 0)
            return;
        viewPagerAdapter = new ViewPagerAdapter(this, mFragments);
        vpHome.setAdapter(viewPagerAdapter);
        // Keeps one neighbouring page alive on each side of the current one.
        vpHome.setOffscreenPageLimit(1);
        // With autoRefresh true the mediator rebuilds tabs when the adapter changes; each tab gets
        // the custom layout with grey text and a Lottie animation loaded from the entry's URL.
        new TabLayoutMediator(tabMain, vpHome, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setCustomView(R.layout.tab_main_item);

                TextView tvMain = tab.getCustomView().findViewById(R.id.tv_main);
                tvMain.setTextColor(getResources().getColor(R.color.color_666666));
                tvMain.setText(navResponses.get(position).getName());

                LottieAnimationView laTab = tab.getCustomView().findViewById(R.id.la_main);
                laTab.setAnimationFromUrl(navResponses.get(position).getJs());
            }
        }).attach();
        tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs a "click" event for the user's choice; selectTab then logs a "show" event
                // as well.
                HashMap<String,String> map = new HashMap<>();
                map.put("click",navResponses.get(tab.getPosition()).getRemark());
                MobclickAgent. onEvent( MainActivity.this , UMengKey.TAB,map);

                selectTab(tab,1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                selectTab(tab,2);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener was added after attach, so it did not see the first tab being selected; tab
        // 0 is styled and logged by hand here.
        selectTab(tabMain.getTabAt(0),1);
    }


    @Override
    protected void initViewListenner() {

    }

    @Override
    public void onClick(View view) {
        // Reload shows the loading dialog, waits one second, then reruns initUI, which re-reads
        // the Intent extras and fetches again.
        if(view.getId() == R.id.bt_reload){
            showLoadingDialog();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initUI();
                }
            }, 1000);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives the pager an adapter, possibly over an empty fragment list, before nav loads;
        // getTab sets its own new adapter regardless.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(this, mFragments);
            vpHome.setAdapter(viewPagerAdapter);
        }
    }
    /**
     * Type 1 styles a tab as selected; any other value resets it to unselected.
     */
    private void selectTab(TabLayout.Tab tab, int type) {
        View v = tab.getCustomView();
        LottieAnimationView laTab = v.findViewById(R.id.la_main);
        TextView tvMain = v.findViewById(R.id.tv_main);
        if(type == 1){
            // Persists the selected entry's page class under MAINTAB with a synchronous commit.
            SecurePreferences.getInstance().edit().putString(SpfKey.MAINTAB,navResponses.get(tab.getPosition()).getPageClass()).commit();
            laTab.playAnimation();
            // Full-tab pages get a black tab bar and navigation bar, others white with
            // colorPrimary; the selected text colour is the same in both cases.
            if(navResponses.get(tab.getPosition()).getPageClass().contains( Constants.FULL_TAB)){
                tvMain.setTextColor(getResources().getColor(R.color.color_ff3c0d));
                tabMain.setBackgroundColor(getResources().getColor(R.color.black));
                mImmersionBar.navigationBarColor(R.color.black);
            }else {
                tvMain.setTextColor(getResources().getColor(R.color.color_ff3c0d));
                tabMain.setBackgroundColor(getResources().getColor(R.color.white));
                mImmersionBar.navigationBarColor(R.color.colorPrimary);
            }

            HashMap<String,String> map = new HashMap<>();
            map.put("show",navResponses.get(tab.getPosition()).getRemark());
            MobclickAgent. onEvent( MainActivity.this , UMengKey.TAB,map);
        }else {
            // Resetting progress to 0 makes the next selection play the animation from the start.
            laTab.pauseAnimation();
            laTab.setProgress(0);
            tvMain.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }


    //版本更新
    private DialogVersion dialogVersion;
    private void getVersion() {
        UserManager.getVersion(new ResponseResultListener<VersionResponse>() {
            @Override
            public void success(VersionResponse returnMsg, String message) {
                //判断是否有版本更新
                final String versionNo = ToolUtils.getAppVersion(false);
                // Any mismatch with the local version string shows the dialog, not only a newer
                // server version; a null response shows nothing.
                if (returnMsg != null && !versionNo.equals(returnMsg.getVersionNo()) ) {
                    // The dialog is built once and reused on later checks.
                    if (dialogVersion == null) {
                        dialogVersion = new DialogVersion(MainActivity.this,returnMsg);
                    }
                    Window win = dialogVersion.getWindow();
                    // Pads the window 48dp on each side and sets it to full width, so the dialog
                    // spans the screen minus those margins.
                    win.getDecorView().setPadding(ToolUtils.dip2px(48), 0, ToolUtils.dip2px(48), 0);
                    WindowManager.LayoutParams lp = win.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    win.setAttributes(lp);
                    dialogVersion.show();

                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }


    //新人有礼
    private DialogNewGift dialogNewGift;
    private NewGiftResponse newGiftResponse;
    private void getNewGift(){
        // Several paths can close this loading dialog, whichever comes first: the ad erroring or
        // showing, an empty ad list, the gift response, or the five-second timer. The failure
        // callbacks here do nothing, so after failures the timer closes it unless another path
        // already has.
        showLoadingDialog();
        UserManager.getAd(AdDataEnum.HomeInsert.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if(!returnMsg.isEmpty()){
                    insertAd(returnMsg);
                }else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        // Runs alongside the ad request; the gift dialog appears only when the response carries at
        // least one flow.
        UserManager.newGift(new ResponseResultListener<NewGiftResponse>() {
            @Override
            public void success(NewGiftResponse returnMsg, String message) {
                if(returnMsg != null && returnMsg.getFlows() != null && !returnMsg.getFlows().isEmpty()){
                    newGiftResponse = returnMsg;
                    dialogNewGift = new DialogNewGift(MainActivity.this,returnMsg);
                    dialogNewGift.setOnConfirmListener(new DialogNewGift.OnConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            // With no rewarded ads listed, the gift is claimed at once; otherwise
                            // claiming waits for the rewarded ad's reward callback.
                            if(newGiftResponse.getInspires().isEmpty()){
                                taskTouch(newGiftResponse.getId());
                            }else {
                                showInpireAd(newGiftResponse.getInspires());
                            }
                        }

                        @Override
                        public void onDismissClick() {
                            // An interstitial that loaded while the gift dialog was open is shown
                            // here; clearing the flag stops the rewarded-ad dismiss path from
                            // showing it again.
                            if(isInsertLoad && mbInsert != null){
                                mbInsert.showInsert();
                                isInsertLoad = false;
                            }
                        }
                    });
                    dialogNewGift.show();
                }

                dismissLoadingDialog();
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });

        //定时关闭
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissLoadingDialog();
            }
        }, 5000);
    }
    private void taskTouch(String taskID){
        UserManager.taskRecevice(taskID, false, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                // User type 4, which is also the default when nothing is stored, gets a toast
                // asking them to log in to collect; other types get the plain amount toast.
                int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE,4);
                if(userType == 4){
                    ToastUtils.addPeas("恭喜获得" + returnMsg + "金豆，登录后领取");
                }else{
                    ToastUtils.addPeas("恭喜获得" + returnMsg + "金豆");
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * 激励广告显示
     * @param adResponses
     */
    private MbInspire mbInspire;
    /**
     * Converts each AdResponse to an AdModel and loads a rewarded ad, which is shown as soon as it
     * is cached. The loading dialog stays until the ad shows or errors, and the reward callback
     * claims the gift task.
     */
    private void showInpireAd(List<AdResponse> adResponses) {
        List<AdModel> adModels = new ArrayList<>();
        for(AdResponse item : adResponses){
            AdModel adModel = new AdModel(item.getPlat(),item.getCodeNo(),item.getReConfirm());
            adModels.add(adModel);
        }
        showLoadingDialog();
        mbInspire = new MbInspire(MainActivity.this, adModels, new MbInspireListener() {
            @Override
            public void onAdError(int code, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdCache() {
                mbInspire.showInspire();
            }

            @Override
            public void onAdReward() {
                taskTouch(newGiftResponse.getId());

            }

            @Override
            public void onAdShow() {
                dismissLoadingDialog();
            }

            @Override
            public void onAdDismiss() {
                // Same deferred-interstitial hand-off as the gift dialog's dismiss.
                if(isInsertLoad && mbInsert != null){
                    mbInsert.showInsert();
                    isInsertLoad = false;
                }
            }
        });
        mbInspire.loadInspire();
    }


    //插屏广告
    private MbInsert mbInsert;
    /**
     * True once the interstitial has loaded and has not yet been shown; set in onAdLoad and
     * cleared by whichever path shows it.
     */
    private boolean isInsertLoad = false;
    /**
     * 插屏广告显示
     * @param adResponses
     */

    private void insertAd(List<AdResponse> adResponses) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse item : adResponses) {
            AdModel adModel = new AdModel(item.getPlat(), item.getCodeNo(), item.getReConfirm());
            adModels.add(adModel);
        }
        mbInsert = new MbInsert(MainActivity.this, adModels, new MbInsertListener() {
            @Override
            public void onAdError(int code, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onAdLoad() {
                isInsertLoad = true;
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdCache() {
                // Shown at once only if no gift dialog exists yet; otherwise it waits for the gift
                // or rewarded-ad dismiss. If the gift response arrives after this point, the ad is
                // already shown and the flag is cleared.
                if(dialogNewGift == null){
                    mbInsert.showInsert();
                    isInsertLoad = false;
                }

            }

            @Override
            public void onAdShow() {
                dismissLoadingDialog();
            }

            @Override
            public void onAdDismiss() {

            }
        });
        mbInsert.loadInsert();

    }
    /**
     * Pages for the pager, filled by getTab and used by both adapter setups.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields tabMain and vpHome to views in the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so share and login flows started from this
        // screen can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void refreshUser(EventBusRequest eventBusRequest) {
        // For MAIN_TAB events the context string is parsed as the page index; Integer.valueOf
        // throws on non-numeric text.
        if (eventBusRequest.getName().equals(EventKey.MAIN_TAB)) {
            vpHome.setCurrentItem(Integer.valueOf(eventBusRequest.getContext()));
        }
    }
    /**
     * Releases the ad handles, dismisses the gift dialog so it does not outlive the window, and
     * unregisters the EventBus subscriber registered in initUI.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mbFlow != null){ mbFlow.isDestroy(); }
        if(mbInspire != null){ mbInspire.isDestroy(); }
        if(dialogNewGift != null){
            dialogNewGift.dismiss();
            dialogNewGift = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
