/*
 * Shows a full-screen pager of content pages under a tab row, plus a floating GIF ad. initData
 * first requests the floating ad, then takes the navigation list from the fragment arguments or,
 * if that is absent or empty, fetches it. Either path ends in initTab, which builds one page per
 * entry, wires the tabs to the pager and styles the selected tab through selectTab.
 * currentPostion, kept by the tab listener, decides which page onResume and onPause forward to.
 * The ad fills activityUrl and, for the TuiA platform, mbApiAd, which onClick then uses to open
 * the ad page and report the click.
 */
package com.mb.jiaoguo.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.mb.adsdk.interfaces.MbTuiaApiListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbApiAd;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.WebActivity;
import com.mb.jiaoguo.adapter.ViewPagerAdapter;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.NavContentResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FullFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;

    @BindView(R.id.tab_full)
    TabLayout tabFull;

    @BindView(R.id.gif_full)
    GifImageView gitFull;

    @BindView(R.id.vp_home)
    ViewPager2 vpHome;

    /**
     * Target of the floating ad. It stays null until an ad arrives, and while it is empty a tap on
     * the GIF does nothing.
     */
    private String activityUrl;

    /**
     * Tabs and pages are matched by index: tab i and page i both come from entry i of this list.
     */
    private List<NavContentResponse> navContentResponses = new ArrayList<>();

    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Filled by initTab in the same order as navContentResponses.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Set only for a TuiA ad, and used to report its exposure and clicks.
     */
    private MbApiAd mbApiAd;

    /**
     * Index of the selected tab, set by the tab listener. It stays 0 until the user picks another
     * tab.
     */
    private int currentPostion = 0;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_full;
    }

    @Override
    public void initUI() {

        // Pads the tab row by the status bar height so the row sits below the status bar rather
        // than under it.
        ImmersionBar.setTitleBar(getActivity(), rlTab);

        // Swiping is off, so pages change only through tab taps, which keeps currentPostion in
        // step with the visible page.
        vpHome.setUserInputEnabled(false);

    }

    @Override
    public void initViewListenner() {
        gitFull.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Only the first returned ad is shown. On failure or an empty list activityUrl stays
        // unset, so taps on the GIF are ignored.
        UserManager.getAd(AdDataEnum.IndexFloat.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (!returnMsg.isEmpty()) {
                    showTuiAd(returnMsg.get(0));
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });

        // A list passed in by the caller skips the network request. A null list is replaced by an
        // empty one so fetched entries can be appended to it.
        navContentResponses = (List<NavContentResponse>) getArguments().getSerializable("navContentResponses");

        if (null == navContentResponses || navContentResponses.isEmpty()) {

            if (navContentResponses == null) {
                navContentResponses = new ArrayList<>();
            }

            // An empty reply or a failure leaves the pager without tabs or pages.
            UserManager.getContentNav(VideoEnum.ShoreVideo.getType(), new ResponseResultListener<List<NavContentResponse>>() {
                @Override
                public void success(List<NavContentResponse> returnMsg, String message) {

                    if (!returnMsg.isEmpty()) {

                        navContentResponses.addAll(returnMsg);

                        initTab();

                    }
                }

                @Override
                public void failed(String resCode, String message) {

                }
            });

        } else {

            initTab();
        }
    }

    /**
     * Builds one page per navigation entry. Type 1 gives a FullChildFragment with an empty bundle,
     * and any other type gives a KSFragment with the entry's codeNo and advType. For example,
     * entries of types [1, 2] yield [FullChildFragment, KSFragment], with tab titles taken from
     * the two entries' names.
     */
    private void initTab() {

        if (!navContentResponses.isEmpty()) {

            for (NavContentResponse navContentResponse : navContentResponses) {

                BaseFragment baseFragment;

                Bundle bundle = new Bundle();

                if (navContentResponse.getType() == 1) {

                    baseFragment = new FullChildFragment();

                } else {
                    baseFragment = new KSFragment();

                    bundle.putString("codeNo", navContentResponse.getCodeNo());
                    bundle.putInt("advType", navContentResponse.getAdvType());
                }

                baseFragment.setArguments(bundle);

                fragments.add(baseFragment);

            }

            if (fragments.isEmpty()) {
                return;
            }

            viewPagerAdapter = new ViewPagerAdapter(this, fragments);

            vpHome.setAdapter(viewPagerAdapter);

            // Each tab gets the tab_item view in its unselected look: white text at half opacity
            // and a transparent underline. The true argument makes the mediator rebuild the tabs
            // when the adapter's data changes.
            new TabLayoutMediator(tabFull, vpHome, true, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {

                    tab.setCustomView(R.layout.tab_item);

                    TextView tvName = tab.getCustomView().findViewById(R.id.tv_name);
                    tvName.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tvName.setAlpha(0.5f);
                    tvName.setText(navContentResponses.get(position).getName());

                    View view = tab.getCustomView().findViewById(R.id.view_line);
                    view.setBackgroundColor(getActivity().getResources().getColor(R.color.color_transparent));
                }
            }).attach();

            // A selection swaps the look between the new tab (type 1) and the old one (type 2). It
            // also records the index for onResume and onPause.
            tabFull.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    currentPostion = tab.getPosition();

                    selectTab(tab, 1);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                    selectTab(tab, 2);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // The listener is added after the tabs exist, so the first tab's initial selection
            // never reaches it. This call gives tab 0 the selected look by hand.
            selectTab(tabFull.getTabAt(0), 1);
        }

    }

    /**
     * Type 1 gives the selected look: full-opacity text and a white underline. Any other value
     * restores the half-opacity, transparent-underline look set in onConfigureTab. A missing
     * custom view is inflated first so the findViewById calls below have a view to search.
     */
    private void selectTab(TabLayout.Tab tab, int type) {

        View v = tab.getCustomView();

        if (v == null) {
            tab.setCustomView(R.layout.tab_item);
        }

        if (type == 1) {

            TextView tvName = tab.getCustomView().findViewById(R.id.tv_name);
            tvName.setAlpha(1.0f);

            View view = tab.getCustomView().findViewById(R.id.view_line);
            view.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        } else {

            TextView tvName = tab.getCustomView().findViewById(R.id.tv_name);
            tvName.setAlpha(0.5f);

            View view = tab.getCustomView().findViewById(R.id.view_line);

            view.setBackgroundColor(getActivity().getResources().getColor(R.color.color_transparent));
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // viewPagerAdapter stays null until initTab runs, so nothing is forwarded while the
        // navigation list is still loading.
        if (viewPagerAdapter != null) {

            // Gets the page for the selected tab's index from the adapter and forwards the resume
            // only when that page is a FullChildFragment.
            Fragment fragment = viewPagerAdapter.createFragment(currentPostion);

            if (fragment != null && fragment instanceof FullChildFragment) {

                ((FullChildFragment) fragment).onResumeFragment();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (viewPagerAdapter != null) {

            // This mirrors onResume: only a FullChildFragment page receives the pause. A Kuaishou
            // page pauses with this fragment, as the pager's pages belong to it.
            Fragment fragment = viewPagerAdapter.createFragment(currentPostion);

            if (fragment != null && fragment instanceof FullChildFragment) {

                ((FullChildFragment) fragment).onPauseFragment();
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.gif_full:

                // A tap counts only once an ad has supplied a target. The tap is logged as an
                // analytics event, the target opens in WebActivity with type 1, and a TuiA ad also
                // reports the click to its platform.
                if (!TextUtils.isEmpty(activityUrl)) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("click", "\u70b9\u51fb\u89c6\u9891\u6d6e\u7a97\u5e7f\u544a");
                    MobclickAgent.onEvent(getActivity(), UMengKey.INDEX_FLOAT, map);

                    startActivity(new Intent(getActivity(), WebActivity.class).putExtra("type", 1).putExtra("url", activityUrl));

                    if (mbApiAd != null) {
                        mbApiAd.clickApi();
                    }
                }

                break;
        }
    }

    /**
     * Handles two ad platforms, and any other plat value leaves the GIF unchanged. A CAT ad
     * carries its own target url and image, so it is shown at once. A TuiA ad gives only a request
     * url, and its target arrives later in the listener.
     */
    private void showTuiAd(AdResponse adResponse) {

        if (adResponse.getPlat() == AdEnum.CAT.getCode()) {

            // gitFull is null outside the bound view's lifetime, so a reply that arrives then is
            // dropped.
            if (gitFull != null) {

                activityUrl = adResponse.getUrl();

                ImageLoader.loadImage(adResponse.getMaterial(), gitFull);

            }

        } else if (adResponse.getPlat() == AdEnum.TuiA.getCode()) {

            AdModel adModel = new AdModel();
            adModel.setPlat(adResponse.getPlat());
            adModel.setApiUrl(adResponse.getUrl());

            // mbApiAd is assigned before showApi so the success callback can call exposureApi on
            // it.
            mbApiAd = new MbApiAd(adModel, new MbTuiaApiListener() {
                @Override
                public void success(String iconUrl, String showUrl) {

                    // An empty showUrl leaves nothing to open, so the ad stays hidden and no
                    // exposure is reported.
                    if (!TextUtils.isEmpty(showUrl)) {

                        if (gitFull != null) {

                            activityUrl = showUrl;

                            // The server's own material takes precedence over the platform's icon.
                            if (!TextUtils.isEmpty(adResponse.getMaterial())) {
                                ImageLoader.loadImage(adResponse.getMaterial(), gitFull);
                            } else {
                                ImageLoader.loadImage(iconUrl, gitFull);

                            }

                            // Exposure is reported and logged once per successful reply, after the
                            // image load has been started.
                            mbApiAd.exposureApi();

                            HashMap<String, String> map = new HashMap<>();
                            map.put("show", "\u89c6\u9891\u6d6e\u7a97\u5e7f\u544a\u5c55\u793a\u91cf");
                            MobclickAgent.onEvent(getActivity(), UMengKey.INDEX_FLOAT, map);
                        }

                    }

                }

                @Override
                public void fail(String code, String msg) {

                }
            });

            mbApiAd.showApi();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
