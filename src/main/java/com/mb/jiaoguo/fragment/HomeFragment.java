/*
 * Builds the home screen from a server list of categories, turning each one into a tab page: a
 * HomeChildFragment or a KSFragment, shown in a ViewPager2. Swiping is turned off, so only the
 * tabs change pages. It also fetches a floating ad for the gif view and, on the first resume only,
 * a pop-up interstitial shown behind a loading dialog. Selecting a tab stores its position in
 * currentPostion, restyles the tab and tells home list pages whether they are shown; onResume and
 * onPause send the same signals to the page at currentPostion. navContentResponses and fragments
 * are filled in one loop, so a tab position indexes both.
 */
package com.mb.jiaoguo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.barlibrary.ImmersionBar;
import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbTuiaApiListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbApiAd;
import com.mb.adsdk.tools.MbInsert;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.WebActivity;
import com.mb.jiaoguo.adapter.ViewPagerAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.NavContentResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tab_home)
    TabLayout tabHome;

    @BindView(R.id.vp_home)
    ViewPager2 vpHome;

    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;

    @BindView(R.id.gif_home)
    GifImageView gifHome;

    /**
     * Categories in tab order; entry i names tab i and describes fragments.get(i).
     */
    private List<NavContentResponse> navContentResponses = new ArrayList<>();
    /**
     * Stays null until homeTab builds the pages, so onResume and onPause forward nothing before
     * the category list has arrived.
     */
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Kept in a field so onAdCache can call showInsert on the same instance and onDestroy can
     * release it.
     */
    private MbInsert mbInsert;
    /**
     * Set only for a TuiA floating ad; onClick reports clicks through it only when it is non-null.
     */
    private MbApiAd mbApiAd;
    /**
     * Read once in initUI and passed into every pop-up AdModel.
     */
    private String userId;
    /**
     * Landing page of the floating ad; clicks on the gif are ignored while it is empty.
     */
    private String activityUrl;
    /**
     * Makes sure the pop-up ad is requested only on the first onResume of this fragment instance.
     */
    private boolean isLoadInsert = false;
    private String tabName = "";
    /**
     * Pages in the same order as navContentResponses; the adapter and showPage both index into
     * this list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * The page of the selected tab, which the lifecycle forwarding in onResume and onPause targets.
     */
    private int currentPostion = 0;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUI() {
        // ImmersionBar adjusts the tab row for the status bar height, so the tabs are not drawn
        // under the status bar.
        ImmersionBar.setTitleBar(getActivity(), rlTab);
        userId = SecurePreferences.getInstance().getString(SpfKey.USERID, "");
        // The fragment must be created with arguments, because getArguments() is dereferenced
        // here.
        tabName = getArguments().getString(Constants.TAB_NAME);
        // With swiping off, the visible page only changes through a tab selection, which keeps
        // currentPostion in step with the page on screen.
        vpHome.setUserInputEnabled(false);
    }

    @Override
    public void initViewListenner() {
        gifHome.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The category and floating-ad requests are independent and may finish in either order.
        // Failures are ignored, and an empty category list leaves the screen with no tabs.
        UserManager.getContentNav(VideoEnum.LongVideo.getType(), new ResponseResultListener<List<NavContentResponse>>() {
            @Override
            public void success(List<NavContentResponse> returnMsg, String message) {
                if (!returnMsg.isEmpty()) {
                    navContentResponses.addAll(returnMsg);
                    homeTab();
                }
            }

            @Override
            public void failed(String code, String message) {

            }
        });

        // Only the first returned floating ad is used.
        UserManager.getAd(AdDataEnum.IndexFloat.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (!returnMsg.isEmpty()) {
                    showTuiAd(returnMsg.get(0));
                }
            }

            @Override
            public void failed(String code, String message) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to forward until homeTab has built the adapter. The page at currentPostion is
        // fetched through the adapter, and only HomeChildFragment pages react.
        if (viewPagerAdapter != null) {
            Fragment fragment = viewPagerAdapter.createFragment(currentPostion);
            if (fragment != null && fragment instanceof HomeChildFragment) {
                ((HomeChildFragment) fragment).onResumeFragment();
            }
        }

        // The pop-up ad is shown once: later resumes, such as returning from WebActivity, skip it.
        if (!isLoadInsert) {
            isLoadInsert = true;
            insertAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewPagerAdapter != null) {
            Fragment fragment = viewPagerAdapter.createFragment(currentPostion);
            if (fragment != null && fragment instanceof HomeChildFragment) {
                ((HomeChildFragment) fragment).onPauseFragment();
            }
        }
    }

    /**
     * The loading dialog is closed by whichever comes first: an empty ad list, an SDK error, the
     * ad being shown, or the 5-second timer. If the request fails, only the timer closes it.
     */
    private void insertAd() {
        showLoadingDialog();
        UserManager.getAd(AdDataEnum.PopUp.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (!returnMsg.isEmpty()) {
                    insertAd(returnMsg);
                } else {
                    dismissLoadingDialog();
                }

            }

            @Override
            public void failed(String code, String message) {

            }
        });

        // The timer always runs, even after the ad has shown, so dismissLoadingDialog may be
        // called more than once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 5000);
    }

    /**
     * 动态添加Tab
     */
    private void homeTab() {
        // Type 1 gets a HomeChildFragment keyed by its category id and name. Every other type gets a
        // KS page keyed by codeNo and advType.
        for (NavContentResponse navContentResponse : navContentResponses) {
            BaseFragment fragment;
            Bundle data = new Bundle();
            if (navContentResponse.getType() == 1) {
                fragment = new HomeChildFragment();
                data.putString("id", navContentResponse.getId());
                data.putString("name", navContentResponse.getName());
            } else {
                fragment = new KSFragment();
                data.putString("codeNo", navContentResponse.getCodeNo());
                data.putInt("advType", navContentResponse.getAdvType());
            }
            fragment.setArguments(data);
            fragments.add(fragment);
        }

        // This guard keeps the adapter and the tab mediator from being set up with no pages.
        if (fragments.isEmpty()) {
            return;
        }

        viewPagerAdapter = new ViewPagerAdapter(this, fragments);
        vpHome.setAdapter(viewPagerAdapter);
        //关键，绑定
        new TabLayoutMediator(tabHome, vpHome, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // The mediator creates one tab per page. Each tab starts in the unselected style
                // (grey text, transparent underline), and its label comes from navContentResponses
                // at the same position.
                tab.setCustomView(R.layout.tab_item);
                TextView textView = tab.getCustomView().findViewById(R.id.tv_name);
                textView.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                textView.setText(navContentResponses.get(position).getName());
                View line = tab.getCustomView().findViewById(R.id.view_line);
                line.setBackgroundColor(getActivity().getResources().getColor(R.color.color_transparent));
            }
        }).attach();

        // The listener is added after attach, so the tab that starts selected gets no
        // onTabSelected; it is styled by hand below.
        tabHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentPostion is updated before showPage, so the next onResume or onPause
                // targets the newly selected page.
                currentPostion = tab.getPosition();
                selectTab(tab, 1);
                showPage(currentPostion, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                selectTab(tab, 2);
                // The page that loses selection is told to pause, so only the selected home list
                // page is active.
                showPage(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 exists here because fragments is non-empty. Styling it through selectTab also logs
        // its analytics events.
        selectTab(tabHome.getTabAt(0), 1);
        // onResume ran before the pages existed, so the first page is told here that it is shown.
        if (isResumed()) {
            showPage(currentPostion, true);
        }
    }

    /**
     * Tells a home list page whether it is the one shown, which lets its player play.
     */
    private void showPage(int position, boolean isShow) {
        // position must be a valid index into fragments. KSFragment pages get no signal, since
        // they handle their own playback.
        if (fragments.get(position) instanceof HomeChildFragment) {
            HomeChildFragment homeChildFragment = (HomeChildFragment) fragments.get(position);
            if (isShow) {
                homeChildFragment.onResumeFragment();
            } else {
                homeChildFragment.onPauseFragment();
            }
        }
    }

    /**
     * type 1 gives the selected style (black text, coloured underline) and logs two analytics
     * events for the category. Any other type restores the unselected grey style.
     */
    private void selectTab(TabLayout.Tab tab, int type) {
        View view = tab.getCustomView();
        // If a tab has no custom view yet, the layout is inflated first so the findViewById calls
        // below have a view to search.
        if (view == null) {
            tab.setCustomView(R.layout.tab_item);
        }

        if (type == 1) {
            TextView textView = tab.getCustomView().findViewById(R.id.tv_name);
            textView.setTextColor(getActivity().getResources().getColor(R.color.black));
            View line = tab.getCustomView().findViewById(R.id.view_line);
            line.setBackgroundColor(getActivity().getResources().getColor(R.color.color_fd3c1d));

            // Two separate events go under the same key, one carrying "click" and one "show", both
            // with the category name.
            Map<String, String> map = new HashMap();
            map.put("click", navContentResponses.get(tab.getPosition()).getName());
            MobclickAgent.onEvent(getActivity(), UMengKey.VIDEO_CATEGORY, map);

            Map<String, String> maps = new HashMap();
            maps.put("show", navContentResponses.get(tab.getPosition()).getName());
            MobclickAgent.onEvent(getActivity(), UMengKey.VIDEO_CATEGORY, maps);
        } else {
            TextView textView = tab.getCustomView().findViewById(R.id.tv_name);
            textView.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
            View line = tab.getCustomView().findViewById(R.id.view_line);
            line.setBackgroundColor(getActivity().getResources().getColor(R.color.color_transparent));
        }
    }

    /**
     * 插屏广告
     */
    private void insertAd(List<AdResponse> responses) {
        // One AdModel is built per response, in server order, and the whole list goes to MbInsert.
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : responses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), userId, adResponse.getReConfirm());
            adModels.add(adModel);
        }
        mbInsert = new MbInsert(getActivity(), adModels, new MbInsertListener() {
            @Override
            public void onAdError(int code, String message) {
                // An SDK error closes the dialog right away instead of waiting for the timer.
                dismissLoadingDialog();
            }

            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdClick() {
                Map<String, String> map = new HashMap();
                map.put("click", "点击分类插屏广告");
                MobclickAgent.onEvent(getActivity(), UMengKey.VIDEO_CATEGORY_TABLE_SCREEN, map);
            }

            @Override
            public void onAdCache() {
                // The ad is shown as soon as it is cached, so loading and showing happen in one
                // pass.
                mbInsert.showInsert();
            }

            @Override
            public void onAdShow() {
                dismissLoadingDialog();
                Map<String, String> map = new HashMap();
                map.put("show", "分类插屏广告展示量");
                MobclickAgent.onEvent(getActivity(), UMengKey.VIDEO_CATEGORY_TABLE_SCREEN, map);
            }

            @Override
            public void onAdDismiss() {

            }
        });
        // Starts loading; the listener callbacks above follow from this call.
        mbInsert.loadInsert();
    }

    /**
     * 推啊浮窗
     */
    private void showTuiAd(AdResponse info) {
        // CAT ads load their material image straight into the gif view. TuiA ads are first fetched
        // through MbApiAd. Any other platform shows nothing.
        if (info.getPlat() == AdEnum.CAT.getCode()) {
            // gifHome is null once the views have been unbound, so a late response is dropped.
            if (gifHome != null) {
                activityUrl = info.getUrl();
                ImageLoader.loadImage(info.getMaterial(), gifHome);
            }
        } else if (info.getPlat() == AdEnum.TuiA.getCode()) {
            AdModel adModel = new AdModel();
            adModel.setPlat(info.getPlat());
            adModel.setApiUrl(info.getUrl());
            mbApiAd = new MbApiAd(adModel, new MbTuiaApiListener() {
                @Override
                public void success(String imageUrl, String url) {
                    // With no image returned, nothing is shown and no exposure is reported. A
                    // material URL set by the server takes priority over the image from TuiA.
                    if (!TextUtils.isEmpty(imageUrl) && gifHome != null) {
                        activityUrl = url;
                        if (!TextUtils.isEmpty(info.getMaterial())) {
                            ImageLoader.loadImage(info.getMaterial(), gifHome);
                        } else {
                            ImageLoader.loadImage(imageUrl, gifHome);
                        }
                        mbApiAd.exposureApi();

                        Map<String, String> map = new HashMap();
                        map.put("show", "视频浮窗广告展示量");
                        MobclickAgent.onEvent(getActivity(), UMengKey.INDEX_FLOAT, map);
                    }
                }

                @Override
                public void fail(String code, String message) {

                }
            });
            // Starts the TuiA request; its result arrives through the listener above.
            mbApiAd.showApi();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gif_home) {
            // An empty activityUrl means no floating ad has loaded, so the tap does nothing.
            if (!TextUtils.isEmpty(activityUrl)) {
                Map<String, String> map = new HashMap();
                map.put("click", "点击视频浮窗广告");
                MobclickAgent.onEvent(getActivity(), UMengKey.INDEX_FLOAT, map);
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("type", 1).putExtra("url", activityUrl));
                // Only a TuiA ad creates mbApiAd, so CAT ad clicks are not reported to the SDK.
                if (mbApiAd != null) {
                    mbApiAd.clickApi();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mbInsert is null when the pop-up list came back empty or was never requested.
        if (mbInsert != null) {
            mbInsert.isDestroy();
        }
    }
}
