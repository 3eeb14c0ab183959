/*
 * Runs the "mine" page: it shows the user's profile and account figures, a grid of reward tasks
 * and three ad slots. initUI registers for EventBus events, builds the four-column task grid and
 * the comma-joined ad code list. onResume loads the ads once per fragment instance, reports a
 * pending app-market task, and then reloads the task list and profile on every resume. A task
 * click stores the task in adKingResponse and dispatches on its status and page type to a market
 * page, a web page, a mini program, a rewarded ad or a claim request. The later callbacks (reward,
 * taskLink) read that stored task, so a click has to come before them. Throughout, a stored user
 * type of 4, which is also the default, means a guest.
 */
package com.mb.jiaoguo.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.interfaces.MbTuiaApiListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbApiAd;
import com.mb.adsdk.tools.MbFlow;
import com.mb.adsdk.tools.MbInsert;
import com.mb.adsdk.tools.MbInspire;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.CollectionActivity;
import com.mb.jiaoguo.activities.PersonalActivity;
import com.mb.jiaoguo.activities.PraiseActivity;
import com.mb.jiaoguo.activities.PublishActivity;
import com.mb.jiaoguo.activities.SettingActivity;
import com.mb.jiaoguo.activities.WebActivity;
import com.mb.jiaoguo.activities.WithDrawActivity;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.KingAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.dialog.DialogMineTask;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.enums.PageTypeEnum;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.EventBusRequest;
import com.mb.jiaoguo.networds.responses.AdGatherResponse;
import com.mb.jiaoguo.networds.responses.AdKingResponse;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.MineResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

/**
 * Header rows, the banner gif and the withdraw row all send their clicks to onClick; task grid
 * clicks go to kingClickListener instead.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_mine_video)
    TextView tvMineVideo;
    @BindView(R.id.tv_mine_bean)
    TextView tvMineBean;
    @BindView(R.id.tv_mine_money)
    TextView tvMineMoney;
    @BindView(R.id.iv_mine_head)
    RoundedImageView ivMineHead;
    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.rl_mine_login)
    RelativeLayout rlMineLogin;
    @BindView(R.id.rl_mine_publish)
    RelativeLayout rlMinePublish;
    @BindView(R.id.rl_mine_praise)
    RelativeLayout rlMinePraise;
    @BindView(R.id.rl_mine_collection)
    RelativeLayout rlMineCollection;
    @BindView(R.id.rl_mine_setting)
    RelativeLayout rlMineSetting;
    @BindView(R.id.gif_mine)
    GifImageView gifImageView;
    @BindView(R.id.rl_mine_withdraw)
    RelativeLayout rlMineWithdraw;
    @BindView(R.id.fl_mine_ad)
    FrameLayout flMineAd;
    @BindView(R.id.recycler_mine)
    RecyclerView recyclerMine;

    private String tabName = "";
    private String userID;
    /**
     * Target address of the bottom banner, set by getBannerAd; while it is empty, a tap on the gif
     * does nothing.
     */
    private String activityUrl;
    /**
     * Guard that lets loadAd run only on the first onResume of this instance, so later resumes do
     * not request the ad slots again.
     */
    private Boolean isLoadAd = false;
    /**
     * Filled in initUI with three slot codes joined by commas, so one request fetches all three
     * slots.
     */
    private String adCode = "";
    private DialogMineTask dialogMineTask;
    private MbApiAd mbApiAd;    //自身API广告
    private KingAdapter kingAdapter;    //任务列表适配器
    /**
     * Task from the most recent grid click; taskLink, the dialog path and the rewarded-ad callback
     * all read it, so it must be set before they run.
     */
    private AdKingResponse adKingResponse;
    /**
     * Set after sending the user to the app market; the next onResume then calls taskLink and
     * clears it, so the task is reported once, on return.
     */
    private boolean isMarket = false;

    private MbInsert mbInsert;
    private MbInspire mbInspire;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initUI() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Requires the fragment to be created with an arguments bundle, because getArguments() is
        // dereferenced directly.
        tabName = getArguments().getString(Constants.TAB_NAME);
        // Falls back to an empty string when no id is stored; the value is passed into every flow
        // ad model in showFlow.
        userID = SecurePreferences.getInstance().getString(SpfKey.USERID, "");
        recyclerMine.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter starts with an empty list; getAdKing replaces its data once the server
        // answers.
        recyclerMine.setAdapter(kingAdapter = new KingAdapter(getActivity(), new ArrayList<AdKingResponse>()
                , kingClickListener));
        // The order of the three codes does not matter, because loadAd matches each returned group
        // by its own code.
        adCode = AdDataEnum.MyBanner.getCode() + "," + AdDataEnum.MYMORE.getCode() + "," + AdDataEnum.MyTableScreen
                .getCode();
    }

    /**
     * 任务列表点击
     */
    AdapterClickListener kingClickListener = new AdapterClickListener<AdKingResponse>() {
        @Override
        public void setOnItemClickListener(int position, AdKingResponse adKing) {
            adKingResponse = adKing;
            // The user type is read fresh on every click with a default of 4, so a cleared store
            // counts as a guest and is sent to login.
            int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
            if (userType == 4) {
                //游客
                ((BaseActivity) getActivity()).jumpLogin(EventKey.LOGIN);
            } else {
                /**状态 1-去做、2-已完成、3-领奖*/
                if (adKingResponse.getStatus() == 3) {
                    //所有api 激励
                    if (adKingResponse.getPageType() == PageTypeEnum.Ad.getType()) {
                        // For a claimable ad task, a first ad with an address means the reward is
                        // claimed directly. Otherwise a rewarded ad plays and onAdReward claims it
                        // with isDouble true, because the page type is Ad.
                        List<AdResponse> advs = adKingResponse.getAdvs();
                        // Without ads there is nothing to open or play, as in the branches below.
                        if (advs.isEmpty()) {
                            return;
                        }
                        AdResponse adResponse = advs.get(0);
                        if (!TextUtils.isEmpty(adResponse.getUrl())) {
                            taskTouch(adKing.getId(), false);
                        } else {
                            showInpireAd(advs);
                        }
                    } else {    //弹窗确认领奖
                        // The dialog is created once and reused. Its listener is attached only at
                        // creation, and setData swaps in the clicked task on each show.
                        if (dialogMineTask == null) {
                            dialogMineTask = new DialogMineTask(getActivity());
                            dialogMineTask.setOnConfirmListener(new DialogMineTask.OnConfirmListener() {
                                @Override
                                public void onConfirmClick(AdKingResponse adKingResponse) {
                                    // On confirm, a task with ads plays a rewarded ad. Because
                                    // this task's page type is not Ad, onAdReward then claims with
                                    // isDouble false; a task without ads is claimed directly.
                                    if (!adKingResponse.getAdvs().isEmpty()) {
                                        showInpireAd(adKingResponse.getAdvs());
                                    } else {
                                        taskTouch(adKingResponse.getId(), false);
                                    }
                                }

                                @Override
                                public void onCancelClick(AdKingResponse adKingResponse) {
                                    // Cancelling still claims the single reward, so both dialog
                                    // buttons end in a claim.
                                    taskTouch(adKingResponse.getId(), false);
                                }
                            });
                        }
                        dialogMineTask.setData(adKing);
                        dialogMineTask.show();
                    }
                } else if (adKingResponse.getStatus() == 1) {
                    if (adKingResponse.getPageType() == PageTypeEnum.Apply.getType()) {
                        //跳去应用市场
                        ToolUtils.toMarket(adKingResponse.getPage());
                        // The task itself is not reported here; onResume calls taskLink when the
                        // user comes back from the market.
                        isMarket = true; //闭合循环 只有跳转后才会触发
                    } else if (adKingResponse.getPageType() == PageTypeEnum.Ad.getType()) {
                        List<AdResponse> advs = adKingResponse.getAdvs();
                        if (!advs.isEmpty()) {
                            AdResponse adResponse = advs.get(0);
                            if (!TextUtils.isEmpty(adResponse.getUrl())) {
                                // Opens the first ad's address in WebActivity with type 1. Ads
                                // without an address play as a rewarded ad instead.
                                startActivity(new Intent(getActivity(), WebActivity.class)
                                        .putExtra("type", 1).putExtra("url", adResponse.getUrl()));
                            } else {
                                showInpireAd(advs);
                            }
                        }
                        //跳去小程序领取
                    } else if (adKingResponse.getPageType() == PageTypeEnum.smallRoutine.getType()) {
                        // Checks for the messaging app before building a request, so a device
                        // without it only sees a toast.
                        if (!ToolUtils.isWeixinAvilible(getActivity())) {
                            ToastUtils.show("您未安装微信，请安装微信");
                        } else {
                            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Constants.weixin_id);
                            SecurePreferences.getInstance().edit().putInt(SpfKey.SROUTINETYPE, 2).commit();
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // The task params must hold wxMpCode and path. The path gets
                            // "?appname=" plus the app name, for example "pages/a" becomes
                            // "pages/a?appname=<app name>".
                            req.userName = (String) adKingResponse.getParams().get("wxMpCode");
                            req.path = adKingResponse.getParams().get("path") + "?appname=" +
                                    getString(R.string.app_name);
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }
                    }
                } else if (adKingResponse.getStatus() == 2) {
                    // Completed tasks only reopen their target; no branch here claims a reward.
                    if (adKingResponse.getPageType() == PageTypeEnum.smallRoutine.getType()) {
                        if (!ToolUtils.isWeixinAvilible(getActivity())) {
                            ToastUtils.show("您未安装微信，请安装微信");
                        } else {
                            SecurePreferences.getInstance().edit().putInt(SpfKey.SROUTINETYPE, 3).commit();
                            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Constants.weixin_id);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = (String) adKingResponse.getParams().get("wxMpCode");
                            req.path = adKingResponse.getParams().get("path") + "?appname=" +
                                    getString(R.string.app_name);
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }
                    } else if (adKingResponse.getPageType() == PageTypeEnum.Ad.getType()) {
                        List<AdResponse> advs = adKingResponse.getAdvs();
                        if (!advs.isEmpty()) {
                            AdResponse adResponse = advs.get(0);
                            // A completed ad task with no address on its first ad does nothing.
                            if (!TextUtils.isEmpty(adResponse.getUrl())) {
                                startActivity(new Intent(getActivity(), WebActivity.class)
                                        .putExtra("type", 1).putExtra("url", adResponse.getUrl()));
                            }
                        }
                    } else if (adKingResponse.getPageType() == PageTypeEnum.Apply.getType()) {
                        //跳去应用市场
                        ToolUtils.toMarket(adKingResponse.getPage());
                    }
                }
            }
        }
    };

    @Override
    public void initViewListenner() {
        rlMineLogin.setOnClickListener(this);
        rlMinePublish.setOnClickListener(this);
        rlMinePraise.setOnClickListener(this);
        rlMineCollection.setOnClickListener(this);
        rlMineSetting.setOnClickListener(this);
        gifImageView.setOnClickListener(this);
        rlMineWithdraw.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only the profile loads here; the task list and ads wait for onResume.
        getMineInfo();
    }

    //获取个人资料
    private void getMineInfo() {
        // Guests get the login prompt and the default avatar with no network call, and the account
        // figures keep whatever they showed before.
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {   //是游客
            tvMinePhone.setVisibility(View.GONE);
            tvMineName.setText("登陆 / 注册");
            ivMineHead.setImageResource(R.drawable.ic_default_head);
            return;
        } else {
            //不是游客 去拿个人信息
            UserManager.getMineInfo(new ResponseResultListener<MineResponse>() {
                @Override
                public void success(MineResponse returnMsg, String message) {
                    // The server's user type overwrites the stored one, so every later guest check
                    // follows the latest login state.
                    SecurePreferences.getInstance().edit().putInt(SpfKey.USERTYPE, returnMsg.getUserType()).commit();
                    tvMineName.setText(returnMsg.getName());
                    if (!TextUtils.isEmpty(returnMsg.getMobile())) {
                        // Masks the middle of the number: "13812345678" becomes "138****5678"
                        // (first three digits and last four).
                        tvMinePhone.setText(returnMsg.getMobile().substring(0, 3) + "****" +
                                returnMsg.getMobile().substring(returnMsg.getMobile().length() - 4));
                        tvMinePhone.setVisibility(View.VISIBLE);
                    } else {
                        tvMinePhone.setVisibility(View.GONE);
                    }
                    // The avatar address is the storage prefix from getOss joined directly to the
                    // avatar path; the default head shows while it loads or if it fails.
                    ImageLoader.loadImage(returnMsg.getOss() + returnMsg.getAvatar(), ivMineHead,
                            R.drawable.ic_default_head);
                    // Stores whether an openId came back as the bound flag, so an empty openId
                    // records false.
                    if (TextUtils.isEmpty(returnMsg.getOpenId())) {
                        SecurePreferences.getInstance().edit().putBoolean(SpfKey.USERBINGWX, false).commit();
                    } else {
                        SecurePreferences.getInstance().edit().putBoolean(SpfKey.USERBINGWX, true).commit();
                    }
                }

                @Override
                public void failed(String resCode, String message) {
                }
            });
            /**每次资料变化 我们都把财务账户刷一下*/
            UserManager.taskAccount(new ResponseResultListener<TaskAcountResponse>() {
                @Override
                public void success(TaskAcountResponse returnMsg, String message) {
                    tvMineBean.setText(String.valueOf(returnMsg.getBean()));
                    tvMineMoney.setText("¥" + returnMsg.getBalance());
                    // Shows the returned duration divided by 60.
                    tvMineVideo.setText(String.valueOf(returnMsg.getDuration() / 60));
                }

                @Override
                public void failed(String resCode, String message) {
                }
            });
        }
    }

    /**
     * 获取任务列表
     */
    private void getAdKing() {
        UserManager.getAdKing(new ResponseResultListener<List<AdKingResponse>>() {
            @Override
            public void success(List<AdKingResponse> returnMsg, String message) {
                // An empty list leaves the previously shown tasks in place instead of clearing the
                // grid.
                if (!returnMsg.isEmpty()) {
                    kingAdapter.setData(returnMsg);
                }
            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Ads are fetched only once per instance, while the task list and profile below reload on
        // every resume.
        if (!isLoadAd) {
            isLoadAd = true;
            loadAd();
        }

        // Reports a task the user left for in the app market, then clears the flag so it is sent
        // once.
        if (isMarket) {
            taskLink();
            isMarket = false;
        }
        //每次切换界面都改变一次所有状态
        getAdKing();
        // Also refreshes the account figures, because getMineInfo requests them too for logged-in
        // users.
        getMineInfo();
    }

    private void loadAd() {
        // Each returned group is matched by code, and groups with null or empty ads are skipped.
        // The banner uses only the first ad of its group, while the flow and interstitial get the
        // whole list.
        UserManager.getAdGetherCode(adCode, new ResponseResultListener<List<AdGatherResponse>>() {
            @Override
            public void success(List<AdGatherResponse> returnMsg, String message) {
                for (AdGatherResponse adGatherResponse : returnMsg) {
                    if (adGatherResponse.getAdvs() == null || adGatherResponse.getAdvs().isEmpty()) {
                        continue;
                    }
                    if (adGatherResponse.getCode().equals(AdDataEnum.MYMORE.getCode())) {//信息流
                        showFlow(adGatherResponse.getAdvs());
                    } else if (adGatherResponse.getCode().equals(AdDataEnum.MyBanner.getCode())) {//自身API 固定数据
                        getBannerAd(adGatherResponse.getAdvs().get(0));
                    } else if (adGatherResponse.getCode().equals(AdDataEnum.MyTableScreen.getCode())) {//插屏
                        // The loading dialog covers the interstitial load; onAdShow or onAdError
                        // closes it, or the timer below does.
                        showLoadingDialog();
                        insertAd(adGatherResponse.getAdvs());
                    }
                }
            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
        // The 5000 ms timer starts when the request is sent, whatever its outcome, so the dialog
        // closes even if the interstitial never reports back. The Handler posts to the looper of
        // the thread that calls onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 5000);
    }

    @Override
    public void onClick(View v) {
        // One map per click carries the "click" label for the analytics event.
        HashMap<String, String> map = new HashMap<>();
        // Settings and the banner are handled before the guest check, so guests can use both.
        if (v.getId() == R.id.rl_mine_setting) {
            //友盟统计
            map.put("click", "设置");
            MobclickAgent.onEvent(getActivity(), UMengKey.MY, map);
            //启动设置界面
            startActivity(new Intent(getActivity(), SettingActivity.class));
            return;
        } else if (v.getId() == R.id.gif_mine) {
            if (!TextUtils.isEmpty(this.activityUrl)) {
                //友盟统计
                map.put("click", "点击我的底部广告");
                MobclickAgent.onEvent(getActivity(), UMengKey.MY_BOTTOM_AD, map);
                //打开广告链接
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("type", 1)
                        .putExtra("url", this.activityUrl));
                if (mbApiAd != null) {
                    // A click is reported only for the API banner path, where mbApiAd is set.
                    mbApiAd.clickApi();
                }
            }
            return;
        }
        // Every remaining row needs a logged-in user; guests go to login instead.
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            //游客
            ((BaseActivity) getActivity()).jumpLogin(EventKey.LOGIN);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_mine_login:    //个人信息
                //友盟统计
                map.put("click", "个人信息");
                MobclickAgent.onEvent(getActivity(), UMengKey.MY, map);
                //启动个人信息界面
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.rl_mine_publish:  //发布创作
                //友盟统计
                map.put("click", "发布创作");
                MobclickAgent.onEvent(getActivity(), UMengKey.MY, map);
                startActivity(new Intent(getActivity(), PublishActivity.class));
                break;
            case R.id.rl_mine_praise:   //我赞过的
                //友盟统计
                map.put("click", "我赞过的");
                MobclickAgent.onEvent(getActivity(), UMengKey.MY, map);
                startActivity(new Intent(getActivity(), PraiseActivity.class));
                break;
            case R.id.rl_mine_collection:   //我的收藏
                //友盟统计
                map.put("click", "我的收藏");
                MobclickAgent.onEvent(getActivity(), UMengKey.MY, map);
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.rl_mine_withdraw: //提现
                // Withdraw opens without an analytics event, unlike the other rows.
                startActivity(new Intent(getActivity(), WithDrawActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 插屏广告
     */
    private void insertAd(List<AdResponse> adResponses) {
        // Each AdResponse becomes an AdModel of platform, code number and reConfirm, keeping the
        // server's order.
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(),
                    adResponse.getReConfirm());
            adModels.add(adModel);
        }
        // The instance is kept in a field because onAdCache calls showInsert on it.
        mbInsert = new MbInsert(getActivity(), adModels, new MbInsertListener() {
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
                // Shows the ad as soon as it is cached, so no other call is needed to display it.
                mbInsert.showInsert();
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
     * 获取自身广告接口
     */
    private void getBannerAd(AdResponse adResponse) {
        // Only two platform codes are handled; any other banner entry is ignored. The CAT path
        // shows the server's material directly and uses its address as the tap target.
        if (adResponse.getPlat() == AdEnum.CAT.getCode()) {
            if (gifImageView != null) {
                activityUrl = adResponse.getUrl();
                ImageLoader.loadImage(adResponse.getMaterial(), gifImageView);
            }
        } else if (adResponse.getPlat() == AdEnum.TuiA.getCode()) {
            //API
            AdModel adModel = new AdModel();
            adModel.setPlat(adResponse.getPlat());
            adModel.setApiUrl(adResponse.getUrl());
            // The API path asks MbApiAd for content. On success the tap target comes from the
            // callback's url, and the server material is preferred over the returned image.
            mbApiAd = new MbApiAd(adModel, new MbTuiaApiListener() {
                @Override
                public void success(String img, String url) {
                    // Skips the update when the returned image is empty or the view is gone.
                    if (!TextUtils.isEmpty(img) && gifImageView != null) {
                        activityUrl = url;
                        if (!TextUtils.isEmpty(adResponse.getMaterial())) {
                            ImageLoader.loadImage(adResponse.getMaterial(), gifImageView);
                        } else {
                            ImageLoader.loadImage(img, gifImageView);
                        }
                        // Exposure is reported only after an image is loaded into the banner.
                        mbApiAd.exposureApi();
                    }
                }

                @Override
                public void fail(String code, String msg) {
                }
            });
            mbApiAd.showApi();
        }
    }

    /**
     * 显示流量广告
     */
    private void showFlow(List<AdResponse> adResponses) {
        // Ad width is the screen width from ToolUtils minus 20.
        int width = ToolUtils.getScreenWidth(true) - 20;
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            // Unlike the other slots, flow ad models also carry the stored user id.
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), userID,
                    adResponse.getReConfirm());
            adModels.add(adModel);
        }
        MbFlow mbFlow = new MbFlow(getActivity(), adModels, width, new MbFlowListener() {
            @Override
            public void onAdError(int code, String msg) {
                SystemOutClass.syso("新人信息流", code + msg);
            }

            @Override
            public void onAdDismiss(View view) {
                // Closing the ad empties and hides the container.
                flMineAd.removeAllViews();
                flMineAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdLoad(View view) {
                SystemOutClass.syso("新人信息流", "成功");
                // The container may already be unbound when the ad loads late, so the view is
                // added only while it exists.
                if (flMineAd != null) {
                    flMineAd.removeAllViews();
                    flMineAd.addView(view);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdRender(View view) {
            }
        });
        mbFlow.showFlow();
    }


    /**
     * 去做任务
     */
    private void taskLink() {
        // Reports the last clicked task by its code and reloads the grid on success so the new
        // status shows. A failure leaves the grid unchanged.
        UserManager.getLinkTask(adKingResponse.getCode(), new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                //修改数据源
                getAdKing();
            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
    }


    /**
     * 做完任务 领钱
     */
    private void taskTouch(final String id, Boolean isDouble) {
        // The dialog closes on both success and failure.
        showLoadingDialog();
        UserManager.taskRecevice(id, isDouble, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                dismissLoadingDialog();
                // The returned amount is wrapped as text, for example "50" becomes "+50金豆", and
                // the grid then reloads to show the new status.
                ToastUtils.addPeas("+" + returnMsg + "金豆");
                getAdKing();
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 显示激励广告
     */
    private void showInpireAd(List<AdResponse> adResponses) {
        // Builds the model list the same way as insertAd, without the user id.
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(),
                    adResponse.getReConfirm());
            adModels.add(adModel);
        }
        showLoadingDialog();
        // Kept in a field because onAdCache calls showInspire on it.
        mbInspire = new MbInspire(getActivity(),adModels, new MbInspireListener() {
            @Override
            public void onAdError(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.show("你网络飞了，在点一次");
            }

            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdCache() {
                // The rewarded ad plays as soon as it is cached.
                mbInspire.showInspire();
            }

            @Override
            public void onAdReward() {
                // The guest check happens again at reward time, using the stored type.
                int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
                if (userType == 4 || adKingResponse.getStatus() == 2) {
                    ToastUtils.show("请登录");
                } else {
                    // Ad page tasks claim with isDouble true and all others with false. For
                    // example, a dialog-confirmed task whose page type is not Ad claims the single
                    // reward.
                    if (adKingResponse.getPageType() != PageTypeEnum.Ad.getType()) {
                        taskTouch(adKingResponse.getId(), false);
                    } else {
                        taskTouch(adKingResponse.getId(), true);
                    }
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
        mbInspire.loadInspire();
    }

    @Subscribe
    public void refreshUser(String refresh) {
        // Only the EventKey.MINE string triggers a reload of the profile and task list; other
        // strings are ignored.
        if (refresh.equals(EventKey.MINE)) {
            getMineInfo();
            getAdKing();
        }
    }

    @Subscribe
    public void mbEvent(EventBusRequest request) {
        // Reacts only to EventKey.EVENT_MINE_MBMOBIE. A logged-in user gets taskLink for the
        // stored task, and guests get a toast.
        if (request.getName().equals(EventKey.EVENT_MINE_MBMOBIE)) {
            //走个流程刷新页面
            int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
            if (userType != 4) {
                taskLink();
            } else {
                ToastUtils.show("请先登录");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initUI.
        EventBus.getDefault().unregister(this);
    }
}
