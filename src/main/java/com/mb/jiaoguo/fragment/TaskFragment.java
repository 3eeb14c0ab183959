/*
 * Runs the task tab, which shows the user's bean balance and experience, the task list, a timed
 * treasure box, daily sign-in and a winners marquee, all fetched through UserManager; most rewards
 * are gated behind ads from the mb ad SDK. initUI binds views and animations, initData fetches the
 * account and one batch of ad slots that it sorts into per-feature lists, and onResume refreshes
 * tasks, box status and the marquee whenever the page returns. Every reward claim goes through
 * taskTouch, directly or from the reward callback of a rewarded video, and a successful claim
 * refreshes the account and the task list. Callbacks share the last clicked task, the box
 * countdown, the pending daily-login dialog and the isInsertFinish flag, which holds a cached
 * interstitial until that dialog is resolved.
 */
package com.mb.jiaoguo.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.mb.adsdk.enums.AdEnum;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.interfaces.MbTuiaApiListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbApiAd;
import com.mb.adsdk.tools.MbFlow;
import com.mb.adsdk.tools.MbFullScreen;
import com.mb.adsdk.tools.MbInsert;
import com.mb.adsdk.tools.MbInspire;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.WebActivity;
import com.mb.jiaoguo.activities.WithDrawActivity;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.TaskAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.dialog.DialogDayLogin;
import com.mb.jiaoguo.dialog.DialogRedBag;
import com.mb.jiaoguo.dialog.DialogTask;
import com.mb.jiaoguo.dialog.DialogTurntable;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.enums.PageTypeEnum;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.EventBusRequest;
import com.mb.jiaoguo.networds.responses.AdGatherResponse;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.BillCarouselResponse;
import com.mb.jiaoguo.networds.responses.DaySignResponse;
import com.mb.jiaoguo.networds.responses.RedBagResponse;
import com.mb.jiaoguo.networds.responses.RedbagOpenResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.networds.responses.TaskResponse;
import com.mb.jiaoguo.networds.responses.TurntableResponse;
import com.mb.jiaoguo.utils.ButtonUtils;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.sunfusheng.marqueeview.MarqueeView;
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

public class TaskFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_task_turntable)
    ImageView ivTaskTurntable;
    @BindView(R.id.tv_redbag_tip)
    TextView tvRedbagTip;
    @BindView(R.id.la_task_redbag)
    LottieAnimationView laTaskRedbag;
    @BindView(R.id.tv_task_box)
    TextView tvTaskBox;
    @BindView(R.id.ll_task_withdraw)
    LinearLayout llTaskWithDraw;
    @BindView(R.id.iv_task_box)
    ImageView ivTaskBox;
    @BindView(R.id.la_task_box)
    LottieAnimationView laTaskBox;
    @BindView(R.id.ll_box)
    LinearLayout llBox;
    @BindView(R.id.bt_task_eat)
    Button btTaskEat;
    @BindView(R.id.la_task_cartoon)
    LottieAnimationView laTaskCartoon;
    @BindView(R.id.recycler_task)
    RecyclerView recyclerTask;
    @BindView(R.id.mv_task)
    MarqueeView mvTask;
    @BindView(R.id.tv_task_money)
    TextView tvTaskMoney;
    @BindView(R.id.pb_progress)
    ProgressBar prProgress;
    @BindView(R.id.tv_task_progress)
    TextView tvTaskProgress;
    @BindView(R.id.tv_task_bean)
    TextView tvTaskBean;
    @BindView(R.id.iv_task_gdm)
    ImageView ivTaskGdm;
    @BindView(R.id.gif_task)
    GifImageView gifTask;
    @BindView(R.id.iv_task_sign)
    ImageView ivTaskSign;
    @BindView(R.id.tv_task_sign)
    TextView tvTaskSign;
    @BindView(R.id.fl_more_ad)
    FrameLayout flMoreAd;
    @BindView(R.id.iv_task_cartoon)
    ImageView ivTaskCartoon;
    @BindView(R.id.la_open_red)
    LottieAnimationView laOpenRed;
    @BindView(R.id.tv_task_remark)
    TextView tvTaskRemark;
    @BindView(R.id.iv_task_carpet)
    ImageView ivTaskCarpet;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Backing list handed to TaskAdapter; later updates go through taskAdapter.setData with fresh
     * server data rather than through this list.
     */
    private List<TaskResponse> taskResponseList = new ArrayList<>();
    private TaskAdapter taskAdapter;
    /**
     * Set on every task item click, before the branch on status; taskLink reads its code to report
     * the task after the user returns from the store or from an EventBus task event.
     */
    private TaskResponse.ListsBean taskBean;//记录当前被点击的item
    /**
     * Filled by taskList when it meets the sign-in item by its fixed id; the sign-in button needs
     * it (and sign-in ads) before it can start a video.
     */
    private TaskResponse.ListsBean taskSignReponse;//记录签到item

    /**
     * Each ad field is reassigned on every request, so it always points at the most recent loader,
     * which the listener callbacks call back into (for example mbInspire.showInspire on cache).
     */
    private MbInsert mbInsert;
    private MbInspire mbInspire;
    private MbFullScreen mbFullScreen;
    private MbFlow mbFlow;
    /**
     * Cached login type read from SecurePreferences; the value 4 is treated as logged out
     * everywhere in this class and sends the user to login or skips the request.
     */
    private int userType;
    private DialogTurntable dialogTurntable;//转盘
    private DialogRedBag dialogRedBag;//开红包
    private DialogDayLogin dialogDayLogin;//每日登陆
    private DaySignResponse daySignResponse;//每日签到数据
    /**
     * Parsed synchronously once in initUI and swapped into laTaskCartoon: the eat clip plays once
     * after feeding, the red-bag clip loops once experience reaches the threshold.
     */
    private LottieComposition eatComposition, redbagComposition;//吃豆和红包
    private LottieComposition boxComposition;//宝箱

    /**
     * Created once on the first click of a task in status 3 and reused; its confirm listener reads
     * the item passed back from the dialog rather than the outer bean.
     */
    private DialogTask dialogTask;//每日任务弹框

    /**
     * Money pop animation run on tvTaskMoney after the red-bag dialog closes; its end hides the
     * laOpenRed overlay.
     */
    private Animation animation;

    /**
     * Ad slot lists filled once by initData from a single combined request, one list per slot
     * code; features that need a slot check that its list is non-empty before requesting an ad.
     */
    private List<AdResponse> taskAdResponses = new ArrayList<>();//任务弹框
    private List<AdResponse> taskIAdResponses = new ArrayList<>();//激励视频
    private List<AdResponse> bannerAdResponse = new ArrayList<>();//转盘
    private List<AdResponse> bagAdResponses = new ArrayList<>();//开红包
    private List<AdResponse> taskSignAdResponse = new ArrayList<>();//每日签到
    private List<AdResponse> taskBoxAdResponse = new ArrayList<>();//宝箱
    private List<AdResponse> turnTableAdResponse = new ArrayList<>();//转盘插屏
    private List<AdResponse> redAdResponse = new ArrayList<>();//红包全屏
    private List<AdResponse> bottomAdResponse = new ArrayList<>();//底部信息流

    private String userId;
    /**
     * Asset path of the number font applied to the balance, progress, bean, sign and tip labels.
     */
    private String fontPath = "font/DIN-Bold.ttf";
    /**
     * Click target of the top-right gif ad; set by showAd, and the gif click does nothing while it
     * is empty.
     */
    private String activityUrl;
    /**
     * Link opened by the reward image; taken from the first ad of the TaskRw slot.
     */
    private String gdmUrl = "";
    /**
     * Experience and the level-up threshold from taskAccount; the defaults only apply before the
     * first successful response.
     */
    private int experience = 0;
    private int unExperince = 1000;
    /**
     * Kept so the gif click can report a click to the API ad that supplied activityUrl.
     */
    private MbApiAd mbApiAd;
    private String tabName = "";
    /**
     * One-shot guards: isTaskInsert lets onResume load the task interstitial once per fragment
     * instance, isTurntableInsert lets the turntable click show its interstitial once.
     */
    private Boolean isTaskInsert = false, isTurntableInsert = false;

    /**
     * True between onResume and onPause; taskSign shows the daily-login dialog immediately only
     * while the page is visible, otherwise onResume shows it later.
     */
    private boolean isShowPage = false;

    /**
     * Comma-joined list of slot codes built in initUI so initData can fetch all slots in one call.
     */
    private String adCode = "";

    /**
     * Set once the bottom feed ad has been requested, so further scrolling past the threshold does
     * not request it again.
     */
    private boolean isLoadBottom = false;

    /**
     * Set when a task sends the user to the app store; the next onResume clears it and reports the
     * task through taskLink.
     */
    private boolean isMarket = false;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_task;
    }


    /**
     * Prepares everything that does not need the network: EventBus registration, the task list,
     * Lottie clips, placeholder texts, fonts, the combined ad code and the money animation. It
     * must run before initData, which uses the adapter and adCode built here.
     */
    @Override
    public void initUI() {
        // The guard avoids a second registration, which EventBus rejects, if initUI runs again for
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires arguments carrying TAB_NAME; getArguments returns null when the fragment was
        // created without any.
        tabName = getArguments().getString(Constants.TAB_NAME);
        userId = SecurePreferences.getInstance().getString(SpfKey.USERID, "");
        // The list sits inside a NestedScrollView, so its own vertical scrolling is turned off and
        // the outer view scrolls the whole page; the scroll listener in initData depends on that
        // outer scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerView滑动
                return false;
            }
        };
        recyclerTask.setLayoutManager(linearLayoutManager);
        recyclerTask.setHasFixedSize(true);
        recyclerTask.setNestedScrollingEnabled(false);
        taskAdapter = new TaskAdapter(getActivity(), taskResponseList, adapterClickListener);
        recyclerTask.setAdapter(taskAdapter);

        // fromFileSync parses the assets on the calling thread, so these three loads block initUI
        // until done.
        eatComposition = LottieComposition.Factory.fromFileSync(getActivity(), "task_cartoon_eat.json");
        redbagComposition = LottieComposition.Factory.fromFileSync(getActivity(), "task_cartoon_redbag.json");
        boxComposition = LottieComposition.Factory.fromFileSync(getActivity(), "task_box.json");

        // Images referenced by the Lottie files are resolved from the images asset folder.
        laTaskCartoon.setImageAssetsFolder("images");
        laTaskBox.setImageAssetsFolder("images");
        laTaskBox.setComposition(boxComposition);
        laTaskBox.setScale(0.33f);
        laTaskBox.setRepeatCount(LottieDrawable.INFINITE);
        laTaskBox.playAnimation();
        // After the single-play eat clip ends, the feed button is enabled again and the account is
        // reloaded, which may switch the cartoon to the looping red-bag clip once the threshold is
        // reached.
        laTaskCartoon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btTaskEat.setEnabled(true);
                taskAccount();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        laTaskRedbag.setAnimation("task_redbag.json");
        laTaskRedbag.setRepeatCount(ValueAnimator.INFINITE);
        laTaskRedbag.playAnimation();

        // Placeholder shown until taskAccount answers; span indices 9 to 12 cover the three digits
        // after the first nine characters, so only the amount is tinted.
        SpannableString redTipSpann = new SpannableString("离「开红包」还要喂200金豆");
        redTipSpann.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3C0D")), 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRedbagTip.setText(redTipSpann);

        // Placeholder progress text; the span 0 to 3 tints the current value, the three characters
        // before the slash.
        SpannableString experienceSpann = new SpannableString("800/1000");
        experienceSpann.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE848")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTaskProgress.setText(experienceSpann);

        tvTaskRemark.setText(SecurePreferences.getInstance().getString(SpfKey.TASKREMAK, ""));

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        tvTaskBean.setTypeface(tf);
        tvTaskProgress.setTypeface(tf);
        tvTaskMoney.setTypeface(tf);
        tvTaskSign.setTypeface(tf);
        tvRedbagTip.setTypeface(tf);

        // Order of codes does not matter: initData matches each returned group by its code, not by
        // position.
        adCode = AdDataEnum.PopupBottom.getCode() + "," + AdDataEnum.TaskExcitation.getCode() + "," + AdDataEnum.TaskIcon.getCode() + "," + AdDataEnum.TurntableBottom.getCode() + "," + AdDataEnum.GradeUpdate.getCode() + "," + AdDataEnum.TaskSign.getCode() + "," + AdDataEnum.TaskBox.getCode() + "," + AdDataEnum.TaskMoreVideo.getCode() + "," + AdDataEnum.TaskRw.getCode() + "," + AdDataEnum.TurnTableInsert.getCode() + "," + AdDataEnum.TaskRed.getCode();

        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.task_money);
        // Only the end callback is used: hiding laOpenRed there keeps the red-bag overlay visible
        // for exactly one run of the money animation.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                laOpenRed.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Every clickable view is routed to onClick, which tells them apart by id.
     */
    @Override
    public void initViewListenner() {
        ivTaskTurntable.setOnClickListener(this);
        laTaskRedbag.setOnClickListener(this);
        llTaskWithDraw.setOnClickListener(this);
        laTaskBox.setOnClickListener(this);
        btTaskEat.setOnClickListener(this);
        ivTaskGdm.setOnClickListener(this);
        gifTask.setOnClickListener(this);
        ivTaskSign.setOnClickListener(this);
    }

    /**
     * Handles a tap on a task item by its status: 1 sends the user to do the task, 3 opens the
     * claim dialog, and 2 either reopens an external target or offers a doubled reward through a
     * video. Logged-out users (type 4) are sent to login first.
     */
    AdapterClickListener adapterClickListener = new AdapterClickListener<TaskResponse.ListsBean>() {
        @Override
        public void setOnItemClickListener(int position, TaskResponse.ListsBean bean) {
            int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
            if (userType == 4) {
                ((BaseActivity) getActivity()).jumpLogin(EventKey.LOGIN);
                return;
            }
            // Stored before branching so that taskLink, called on return from the store or from an
            // EventBus event, reports this item.
            taskBean = bean;
            if (bean.getStatus() == 1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("receive", bean.getName());
                map.put("toFinish", bean.getName());
                MobclickAgent.onEvent(getActivity(), UMengKey.TASK_RECEIVE_BEAN, map);
                // The page type decides the destination: an activity built from the item's page
                // with its params as extras, a main tab switched via EventBus, an app store page,
                // or a WeChat mini program.
                if (bean.getPageType() == PageTypeEnum.Activity.getType()) {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    Intent intent = new Intent(getActivity(), baseActivity.createActity(bean.getPage()));
                    // Every param pair is copied into the intent as a string extra for the target
                    // activity.
                    for (String key : bean.getParams().keySet()) {
                        intent.putExtra(key, bean.getParams().get(key));
                    }
                    startActivity(intent);
                } else if (bean.getPageType() == PageTypeEnum.Fragment.getType()) {
                    EventBus.getDefault().post(new EventBusRequest(EventKey.MAIN_TAB, bean.getPage()));
                } else if (bean.getPageType() == PageTypeEnum.Apply.getType()) {
                    ToolUtils.toMarket(bean.getPage());
                    // Flag read by onResume so the task is reported when the user comes back from
                    // the store.
                    isMarket = true;
                } else if (bean.getPageType() == PageTypeEnum.smallRoutine.getType()) {
                    // Without WeChat installed the mini program cannot open, so the user is told
                    // and nothing else happens.
                    if (!ToolUtils.isWeixinAvilible(getActivity())) {
                        ToastUtils.show("您未安装微信，请安装微信");
                        return;
                    }
                    // Writes 1 to SROUTINETYPE before launching the mini program; the status-2
                    // branch writes 3 instead, so whoever reads it can tell the two launches
                    // apart.
                    SecurePreferences.getInstance().edit().putInt(SpfKey.SROUTINETYPE, 1).commit();
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Constants.weixin_id);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = bean.getParams().get("wxMpCode");
                    // The app name is appended as a query parameter to the path from the item's
                    // params.
                    req.path = bean.getParams().get("path") + "?appname="+getString(R.string.app_name);
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                } else {
                    ToastUtils.show("活动未开始");
                }
            } else if (bean.getStatus() == 3) {
                HashMap<String, String> map = new HashMap<>();
                map.put("receive", bean.getName());
                map.put("openWindow", bean.getName());
                MobclickAgent.onEvent(getActivity(), UMengKey.TASK_RECEIVE_BEAN, map);
                if (dialogTask == null) {
                    dialogTask = new DialogTask(getActivity(), taskAdResponses);
                    dialogTask.setOnConfirmListener(new DialogTask.OnConfirmListener() {
                        @Override
                        public void onConfirmClick(TaskResponse.ListsBean bean) {
                            // Choosing the doubled reward plays a rewarded video (type 3); only
                            // its reward callback claims, with isViseo true. The plain choice
                            // claims at once without a video.
                            if (bean.isDouble()) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("doubleReceive", bean.getName());
                                MobclickAgent.onEvent(getActivity(), UMengKey.TASK_RECEIVE_BEAN, map);
                                showInspireAd(taskIAdResponses, bean.getId(), false, 3);
                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("generalReceive", bean.getName());
                                MobclickAgent.onEvent(getActivity(), UMengKey.TASK_RECEIVE_BEAN, map);
                                taskTouch(bean.getId(), false, false);
                            }

                        }

                        @Override
                        public void onCancelClick(TaskResponse.ListsBean bean) {
                            taskTouch(bean.getId(), false, false);
                        }
                    });
                }
                dialogTask.setData(bean);
                dialogTask.show();
            } else if (bean.getStatus() == 2) {
                if ((bean.getPageType() == PageTypeEnum.Apply.getType() && !bean.getPage().equals(MyApplication.getInstance().getPackageName())) || bean.getPageType() == PageTypeEnum.smallRoutine.getType()) {
                    if (bean.getPageType() == PageTypeEnum.Apply.getType()) {
                        ToolUtils.toMarket(bean.getPage());
                    } else {
                        if (!ToolUtils.isWeixinAvilible(getActivity())) {
                            ToastUtils.show("您未安装微信，请安装微信");
                            return;
                        }
                        SecurePreferences.getInstance().edit().putInt(SpfKey.SROUTINETYPE, 3).commit();
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Constants.weixin_id);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = bean.getParams().get("wxMpCode");
                        req.path = bean.getParams().get("path") + "?appname="+getString(R.string.app_name);
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        api.sendReq(req);
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("receive", bean.getName());
                    map.put("patchDouble", bean.getName());
                    MobclickAgent.onEvent(getActivity(), UMengKey.TASK_RECEIVE_BEAN, map);
                    if (taskIAdResponses != null && taskIAdResponses.size() > 0) {
                        showInspireAd(taskIAdResponses, bean.getId(), false, 3);
                    }else{
                        ToastUtils.show("网络异常，请稍后在领取");
                    }
                }
            }
        }
    };

    /**
     * Loads the account, the combined ad slots and the daily sign-in, then installs the scroll
     * listener that lazily requests the bottom feed ad.
     */
    @Override
    public void initData() {
        taskAccount();
        UserManager.getAdGetherCode(adCode, new ResponseResultListener<List<AdGatherResponse>>() {
            @Override
            public void success(List<AdGatherResponse> returnMsg, String message) {
                // Groups with no ads are skipped, so their views stay hidden and their lists stay
                // empty; several slots only use their first ad.
                for (AdGatherResponse adGatherResponse : returnMsg) {
                    if (adGatherResponse.getAdvs() != null && adGatherResponse.getAdvs().size() > 0) {
                        if (adGatherResponse.getCode().equals(AdDataEnum.PopupBottom.getCode())) {
                            taskAdResponses.addAll(adGatherResponse.getAdvs());
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TaskExcitation.getCode())) {
                            taskIAdResponses.addAll(adGatherResponse.getAdvs());
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TaskIcon.getCode())) {
                            showAd(adGatherResponse.getAdvs().get(0));
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TurntableBottom.getCode())) {
                            bannerAdResponse.addAll(adGatherResponse.getAdvs());
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.GradeUpdate.getCode())) {
                            bagAdResponses.addAll(adGatherResponse.getAdvs());
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TaskSign.getCode())) {
                            // The sign-in button and its label appear only when the sign-in slot
                            // has ads.
                            taskSignAdResponse.addAll(adGatherResponse.getAdvs());
                            ivTaskSign.setVisibility(View.VISIBLE);
                            tvTaskSign.setVisibility(View.VISIBLE);
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TaskBox.getCode())) {
                            // The treasure box row appears only when the box slot has ads.
                            taskBoxAdResponse.addAll(adGatherResponse.getAdvs());
                            llBox.setVisibility(View.VISIBLE);
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TaskMoreVideo.getCode())) {
                            bottomAdResponse.addAll(adGatherResponse.getAdvs());
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TaskRw.getCode())) {
                            ImageLoader.loadImage(adGatherResponse.getAdvs().get(0).getMaterial(), ivTaskGdm);
                            gdmUrl = adGatherResponse.getAdvs().get(0).getUrl();
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TurnTableInsert.getCode())) {
                            turnTableAdResponse.addAll(adGatherResponse.getAdvs());
                        } else if (adGatherResponse.getCode().equals(AdDataEnum.TaskRed.getCode())) {
                            redAdResponse.addAll(adGatherResponse.getAdvs());
                        }
                    }
                }

            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        taskSign();
        // Scroll ratio is scrollY over the scrollable range; for example with content 3000 px tall
        // and a 1000 px viewport the range is 2000, so scrollY 1300 gives 0.65 and triggers the
        // load.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑过60%后加载底部信息流
                if ((float) scrollY / (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) > 0.6 && !isLoadBottom) {
                    // isLoadBottom is only set when ads are present, so scrolling before the ad
                    // slots arrive retries on a later scroll.
                    if (!bottomAdResponse.isEmpty()) {
                        isLoadBottom = true;
                        getFlowAd(bottomAdResponse);
                    }
                }
            }
        });
    }


    /**
     * The reward image and the gif ad open the web page without a login check; every other view
     * requires login and logs an analytics event before acting.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_task_gdm) {
            HashMap<String, String> map = new HashMap<>();
            map.put("click", "点击领奖品");
            MobclickAgent.onEvent(getActivity(), UMengKey.TASK_TOP_ONE, map);
            startActivity(new Intent(getActivity(), WebActivity.class).putExtra("type", 1).putExtra("url", gdmUrl).putExtra("adType", 1));
            return;
        }
        if (v.getId() == R.id.gif_task) {
            // The gif does nothing until showAd has set a link; when the link came from an API ad,
            // the click is also reported to that ad.
            if (!TextUtils.isEmpty(activityUrl)) {

                HashMap<String, String> maps = new HashMap<>();
                maps.put("click", "点击右上推啊");
                MobclickAgent.onEvent(getActivity(), UMengKey.TASK_TOP_TWO, maps);
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("type", 1).putExtra("url", activityUrl));
                if (mbApiAd != null) {
                    mbApiAd.clickApi();
                }
            }
            return;
        }
        userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            ((BaseActivity) getActivity()).jumpLogin(EventKey.LOGIN);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.iv_task_turntable://大转盘
                map.put("click", "点击转盘");
                MobclickAgent.onEvent(getActivity(), UMengKey.TURNTABLE, map);
                // Always fetches and shows the turntable; its interstitial is shown on the first
                // click only, as isTurntableInsert is never cleared.
                getTurnTable(true);
                if (!turnTableAdResponse.isEmpty()) {
                    if (!isTurntableInsert) {
                        isTurntableInsert = true;
                        insertAd(turnTableAdResponse);
                    }
                }
                break;
            case R.id.la_task_box://宝箱
                // Fast repeated taps are dropped so a single tap starts only one status query and
                // video.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                map.put("click", "点击开宝箱");
                MobclickAgent.onEvent(getActivity(), UMengKey.TASK_OPEN_TREASURE, map);
                // touch true makes the status callback start the box video when the box is ready,
                // or show the server message when it is finished for the day.
                redBagStatus(true);
                break;
            case R.id.iv_task_sign://每日签到
                map.put("click", "点击签到");
                MobclickAgent.onEvent(getActivity(), UMengKey.SIGNIN, map);
                // Needs both the sign-in ads from initData and the sign-in item from taskList; if
                // either is missing the tap only logs the event.
                if (!taskSignAdResponse.isEmpty() && taskSignReponse != null) {
                    showInspireAd(taskSignAdResponse, taskSignReponse.getId(), false, 1);
                }
                break;
            case R.id.ll_task_withdraw://提现
                map.put("click", "点击提现");
                MobclickAgent.onEvent(getActivity(), UMengKey.WITHDRAW, map);

                startActivity(new Intent(getActivity(), WithDrawActivity.class));

                break;
            case R.id.la_task_redbag://开红包
                HashMap<String, String> openMaps = new HashMap<>();
                openMaps.put("open", "开红包");
                MobclickAgent.onEvent(getActivity(), UMengKey.BEAN_EAT_OPEN, openMaps);
                openRedbag();
                break;
            case R.id.bt_task_eat://喂金豆
                HashMap<String, String> openMap = new HashMap<>();
                openMap.put("open", "喂金豆");
                MobclickAgent.onEvent(getActivity(), UMengKey.BEAN_EAT_OPEN, openMap);
                // Disabled until the eat animation ends or the feed request fails, so a feed
                // cannot start while one is running.
                btTaskEat.setEnabled(false);
                taskFeedHey();
                break;
        }
    }

    /**
     * Fetches recent payouts and starts the marquee with one line per entry, the masked user name
     * and title in black, the amount and suffix in red.
     */
    private void billCarouse() {
        UserManager.getBillCarouse(new ResponseResultListener<List<BillCarouselResponse>>() {
            @Override
            public void success(List<BillCarouselResponse> returnMsg, String message) {
                List<CharSequence> list = new ArrayList<>();
                if (returnMsg != null && returnMsg.size() > 0) {
                    for (BillCarouselResponse billCarouselResponse : returnMsg) {
                        String name = billCarouselResponse.getName();
                        // Names are masked to first and last character: a five-letter name becomes
                        // its first letter, three asterisks and its last letter; one character
                        // keeps it plus asterisks; an empty name becomes only asterisks.
                        if (name.length() > 1) {
                            name = name.substring(0, 1) + "***" + name.substring(name.length() - 1);
                        } else if (name.length() == 1) {
                            name = name + "***";
                        } else {
                            name = "***";
                        }
                        name = "“" + name + "”";
                        String desc = "恭喜用户" + name + billCarouselResponse.getTitle();
                        SpannableString ssp = new SpannableString(desc + billCarouselResponse.getAmount() + "现金!");
                        // desc.length() splits the two colour spans, so the amount and the cash
                        // suffix after it get the highlight colour.
                        ssp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fd3c1d)), desc.length(), ssp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        list.add(ssp);
                    }
                    // An empty or null response leaves the marquee untouched.
                    mvTask.startWithList(list);
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * 开红包
     */
    private void openRedbag() {
        // Opens the red bag on the server and shows the result dialog; closing that dialog plays
        // the overlay and money animation and reloads the account.
        showLoadingDialog();
        UserManager.taskRedBagOpen(new ResponseResultListener<RedbagOpenResponse>() {
            @Override
            public void success(RedbagOpenResponse returnMsg, String message) {
                dismissLoadingDialog();
                // The dialog and its listeners are built once; later openings only set new data.
                if (dialogRedBag == null) {
                    dialogRedBag = new DialogRedBag(getActivity(), bagAdResponses);
                    dialogRedBag.setOnConfirmListener(new DialogRedBag.OnConfirmListener() {
                        @Override
                        public void onDismissClick() {
                            // onDismissClick shows the red-bag full-screen ad when that slot has
                            // ads.
                            if (!redAdResponse.isEmpty()) {
                                fullScrennAd(redAdResponse);
                            }
                        }
                    });
                    dialogRedBag.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            laOpenRed.setVisibility(View.VISIBLE);
                            laOpenRed.playAnimation();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvTaskMoney.startAnimation(animation);
                                }
                            }, 100);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    taskAccount();
                                }
                            }, 1000);
                        }
                    });
                }
                dialogRedBag.setData(returnMsg);
                dialogRedBag.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("receive", "领取现金");
                MobclickAgent.onEvent(getActivity(), UMengKey.BEAN_EAT_OPEN, map);
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 查询是否可以领取宝箱
     *
     * @param touch 是否点击了
     */
    private void redBagStatus(Boolean touch) {
        // Asks the server for the treasure box state and drives its views: 1 counting down, 3
        // ready to claim, 2 done for the day. With touch true, a ready box starts its video and a
        // finished box shows the server message.
        UserManager.taskRedBag(new ResponseResultListener<RedBagResponse>() {
            @Override
            public void success(RedBagResponse returnMsg, String message) {
                // Any running countdown is cancelled first so only one timer updates the label.
                if (myCount != null) {
                    myCount.cancel();
                }
                if (returnMsg.getStatus() == 1) {
                    laTaskBox.setEnabled(false);
                    laTaskBox.setVisibility(View.VISIBLE);
                    ivTaskBox.setVisibility(View.GONE);
                    // The server time is converted to milliseconds and 5 seconds added, so the
                    // local timer ends after the server's; for example 60000 ms left runs a 65000
                    // ms countdown.
                    long millisUntilFinished = ToolUtils.TimeForLong(returnMsg.getTimes()) + 5000;
                    tvTaskBox.setText(ToolUtils.stringForTime(millisUntilFinished));
                    // When the countdown finishes, MyCount enables the box and calls
                    // redBagStatus(false) to read the new state.
                    myCount = new MyCount(millisUntilFinished, 1000).start();
                } else if (returnMsg.getStatus() == 3) {
                    laTaskBox.setEnabled(true);
                    tvTaskBox.setText("可领取+" + returnMsg.getBean());
                    laTaskBox.setVisibility(View.VISIBLE);
                    ivTaskBox.setVisibility(View.GONE);
                    if (touch) {
                        if (taskBoxAdResponse != null && taskBoxAdResponse.size() > 0) {
                            // Type 2 video with isReceive true: after the reward, taskTouch claims
                            // and then calls redBagStatus(false) to refresh the box.
                            showInspireAd(taskBoxAdResponse, returnMsg.getId(), true, 2);
                        } else {
                            ToastUtils.show("资源已经用完了,请稍后再试");
                        }
                    }
                } else if (returnMsg.getStatus() == 2) {
                    laTaskBox.setVisibility(View.GONE);
                    ivTaskBox.setVisibility(View.VISIBLE);
                    tvTaskBox.setText("明日继续");
                    if (touch) {
                        ToastUtils.show(message);
                    }
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }


    /**
     * 领取每日任务奖励
     *
     * @param isViseo 是否观看了视频
     */
    private void taskTouch(String id, Boolean isViseo, Boolean isReceive) {
        // Claims a reward by id; isViseo tells the server whether a video was watched, and
        // isReceive additionally refreshes the treasure box. On success it refreshes the account
        // and task list.
        showLoadingDialog();
        UserManager.taskRecevice(id, isViseo, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                // The loading dialog stays up on success until taskList's callback dismisses it.
                ToastUtils.addPeas("+" + returnMsg + "金豆");
                if (isReceive) {
                    redBagStatus(false);
                }
                taskAccount();
                taskList();
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Reloads the task groups, updates the sign-in button from the item with the fixed sign-in id
     * and hands the groups to the adapter.
     */
    private void taskList() {
        UserManager.taskList(new ResponseResultListener<List<TaskResponse>>() {
            @Override
            public void success(List<TaskResponse> returnMsg, String message) {
                dismissLoadingDialog();
                for (TaskResponse response : returnMsg) {
                    for (TaskResponse.ListsBean bean : response.getLists()) {
                        if (bean.getId().equals("235064194158956544")) {
                            taskSignReponse = bean;
                            // Resulting label, for a bean value of 50: double flag, status 2 and
                            // viewed shows +100 and disables the button; double flag, status 2 and
                            // not viewed shows +50; every other case shows +100 with the button
                            // enabled.
                            if (bean.isIsDouble()) {
                                if (bean.getStatus() == 2 && bean.isView()) {
                                    ivTaskSign.setEnabled(false);
                                    tvTaskSign.setText("+" + (bean.getBean() * 2));
                                } else {
                                    ivTaskSign.setEnabled(true);
                                    if (bean.getStatus() == 2 && !bean.isView()) {
                                        if (bean.isIsDouble()) {
                                            tvTaskSign.setText("+" + bean.getBean());
                                        } else {
                                            tvTaskSign.setText("+" + (bean.getBean() * 2));
                                        }
                                    } else {
                                        tvTaskSign.setText("+" + (bean.getBean() * 2));
                                    }
                                }
                            } else {
                                ivTaskSign.setEnabled(true);
                                if (bean.getStatus() == 2 && !bean.isView() && bean.isIsDouble()) {
                                    tvTaskSign.setText("+" + bean.getBean());
                                } else {
                                    tvTaskSign.setText("+" + (bean.getBean() * 2));
                                }
                            }
                        }
                    }
                }
                // The adapter gets the whole response, whether or not the sign-in item was found.
                taskAdapter.setData(returnMsg);
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 每日签到数据
     */
    private void taskSign() {
        // Fetches today's sign-in state for logged-in users and, when it is claimable (status 3),
        // builds the daily-login dialog; while that state is held, a cached interstitial waits in
        // insertAd.
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            return;
        }
        UserManager.getDaySign(new ResponseResultListener<DaySignResponse>() {
            @Override
            public void success(DaySignResponse returnMsg, String message) {
                if (returnMsg != null) {
                    if (returnMsg.getStatus() == 3) {
                        daySignResponse = returnMsg;
                        // Kept in a field until the user chooses, so onResume can show it if the
                        // page was hidden when the data arrived.
                        dialogDayLogin = new DialogDayLogin(getActivity(), returnMsg);
                        dialogDayLogin.setOnConfirmListener(new DialogDayLogin.OnConfirmListener() {
                            @Override
                            public void onDoubleClick() {
                                // Double claim plays the sign-in's own videos as type 4;
                                // showInspireAd clears the pending state and releases a held
                                // interstitial when that video closes. With no videos it claims
                                // directly.
                                if (!daySignResponse.getInspires().isEmpty()) {
                                    showInspireAd(daySignResponse.getInspires(), daySignResponse.getId(), false, 4);
                                } else {
                                    taskTouch(daySignResponse.getId(), false, false);
                                    // Handled: an insert that caches from now on shows at once.
                                    daySignResponse = null;
                                    if (isInsertFinish) {
                                        if (mbInsert != null) {
                                            mbInsert.showInsert();
                                        }
                                    }
                                }
                                // Cleared after either branch so onResume will not show the dialog
                                // again.
                                dialogDayLogin = null;
                            }

                            @Override
                            public void onNormalClick() {
                                // Plain claim: the reward is requested, the pending state is
                                // dropped and any held interstitial is shown now.
                                taskTouch(daySignResponse.getId(), false, false);
                                daySignResponse = null;
                                dialogDayLogin = null;
                                if (isInsertFinish) {
                                    if (mbInsert != null) {
                                        mbInsert.showInsert();
                                    }
                                }
                            }
                        });
                        // When the page is hidden, the dialog waits in dialogDayLogin for the next
                        // onResume.
                        if (isShowPage) {
                            dismissLoadingDialog();
                            dialogDayLogin.show();
                        }
                    }
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * 喂好瑟
     */
    private void taskFeedHey() {
        // Feeds the cartoon on the server; on success the eat clip plays once, and its end
        // listener from initUI enables the button and reloads the account.
        UserManager.taskHey(new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                ivTaskCartoon.setVisibility(View.GONE);
                laTaskCartoon.setVisibility(View.VISIBLE);
                laTaskCartoon.setComposition(eatComposition);
                laTaskCartoon.setScale(0.33f);
                laTaskCartoon.setRepeatCount(0);
                laTaskCartoon.playAnimation();
            }

            // A failed feed only enables the button again, as no animation will end.
            @Override
            public void failed(String resCode, String message) {
                btTaskEat.setEnabled(true);
            }
        });
    }

    /**
     * Current box countdown; redBagStatus cancels it before starting a new one, and onDestroy ends
     * it.
     */
    private CountDownTimer myCount;

    /**
     * Refreshes on every return to the page: tasks, box state (logged-in only), marquee, the
     * one-time task interstitial, a waiting daily-login dialog and the report for a store task.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShowPage = true;
        taskList();
        userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType != 4) {
            redBagStatus(false);
        }
        billCarouse();
        // The task interstitial is loaded only on the first resume of this instance.
        if (!isTaskInsert) {
            isTaskInsert = true;
            loadInsetAd();
        }
        // Shows the daily-login dialog that taskSign built while the page was hidden.
        if (dialogDayLogin != null && !dialogDayLogin.isShowing()) {
            dismissLoadingDialog();
            dialogDayLogin.show();
        }
        // Returning from a store visit reports the last clicked task once.
        if(isMarket){
            isMarket = false;
            taskLink();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes taskSign defer the daily-login dialog to the next onResume.
        isShowPage = false;
    }

    /**
     * 用户金豆资产等
     */
    private void taskAccount() {
        // Loads balance, beans and experience for logged-in users and switches the cartoon between
        // feeding mode and the looping red-bag mode once experience reaches the threshold.
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            return;
        }
        UserManager.taskAccount(new ResponseResultListener<TaskAcountResponse>() {
            @Override
            public void success(TaskAcountResponse returnMsg, String message) {
                tvTaskMoney.setText(returnMsg.getBalance() + "元");
                experience = returnMsg.getExperience();
                unExperince = returnMsg.getUpExperience();
                // At or above the threshold the feed button is hidden and the open-red-bag
                // animation appears instead.
                if (experience >= unExperince) {
                    ivTaskCartoon.setVisibility(View.GONE);
                    laTaskCartoon.setVisibility(View.VISIBLE);
                    laTaskCartoon.setComposition(redbagComposition);
                    laTaskCartoon.setScale(0.33f);
                    laTaskCartoon.setRepeatCount(LottieDrawable.INFINITE);
                    laTaskCartoon.playAnimation();
                    btTaskEat.setVisibility(View.GONE);
                    laTaskRedbag.setVisibility(View.VISIBLE);
                    SpannableString redTipSpann = new SpannableString("已喂满，快去「开红包」吧！");
                    tvRedbagTip.setText(redTipSpann);
                } else {
                    ivTaskCartoon.setVisibility(View.VISIBLE);
                    laTaskCartoon.setVisibility(View.GONE);
                    btTaskEat.setVisibility(View.VISIBLE);
                    laTaskRedbag.setVisibility(View.GONE);
                    // Remaining beans are tinted from index 9 for as many characters as the number
                    // has; for example 750 of 1000 leaves 250, so the span covers 9 to 12.
                    SpannableString redTipSpann = new SpannableString("离「开红包」还要喂" + (unExperince - experience) + "金豆");
                    redTipSpann.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3C0D")), 9, 9 + String.valueOf(unExperince - experience).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvRedbagTip.setText(redTipSpann);
                }
                // Integer division truncates: 750 of 1000 gives 75, and 999 of 1000 gives 99.
                int progress = experience * 100 / unExperince;
                // Animated setProgress exists only from Android N, so older devices jump to the
                // value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    prProgress.setProgress(progress, true);
                } else {
                    prProgress.setProgress(progress);
                }
                SpannableString experienceSpann = new SpannableString(experience + "/" + unExperince);
                experienceSpann.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE848")), 0, String.valueOf(experience).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTaskProgress.setText(experienceSpann);
                tvTaskBean.setText("金豆 " + returnMsg.getBean());
                // Whether an Alipay account is bound is stored in preferences on each refresh.
                if (TextUtils.isEmpty(returnMsg.getAlipayAccount())) {
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINDALIPY, false).commit();
                } else {
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINDALIPY, true).commit();

                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }


    /**
     * Countdown for the treasure box; each tick rewrites the box label and the finish enables the
     * box and asks the server for its new state.
     */
    class MyCount extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvTaskBox.setText(ToolUtils.stringForTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {//计时完毕时触发
            laTaskBox.setEnabled(true);
            tvTaskBox.setText("可领取");
            redBagStatus(false);
        }

    }

    /**
     * 查询并且展示转盘
     */
    private void getTurnTable(Boolean isShow) {
        // Fetches turntable data; the dialog is built once with the banner and video ad lists and
        // later only receives new data. isShow false (from the COUPON event) updates it without
        // showing.
        UserManager.taskTurntable(new ResponseResultListener<TurntableResponse>() {
            @Override
            public void success(TurntableResponse returnMsg, String message) {
                if (dialogTurntable == null) {
                    dialogTurntable = new DialogTurntable(getActivity(), returnMsg, bannerAdResponse, taskIAdResponses);
                }
                dialogTurntable.getTurnData(returnMsg);
                if (isShow) {
                    dialogTurntable.show();
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * 激励视频展示
     *
     * @param taskId      任务id
     * @param isReceive   领取宝箱使用
     */
    private void showInspireAd(List<AdResponse> adResponses, String taskId, Boolean isReceive, int type) {
        // Builds one AdModel per slot entry in list order with the user id, loads a rewarded video
        // and shows it once cached. The reward claims taskId with isViseo true; type picks the
        // analytics event (1 sign-in, 2 box) and type 4 marks a daily-login video.
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            SystemOutClass.syso("激励视频", adResponse.getCodeNo());
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), userId, adResponse.getReConfirm());
            adModels.add(adModel);
        }
        // The loading dialog is dismissed when the video shows or fails to load.
        showLoadingDialog();
        SystemOutClass.syso("激励视频", "请求");
        // Each call replaces the previous loader; the callbacks use the field, so they act on the
        // newest one.
        mbInspire = new MbInspire(getActivity(), adModels, new MbInspireListener() {
            @Override
            public void onAdError(int code, String msg) {
                SystemOutClass.syso("激励视频错误", code + "," + msg);
                dismissLoadingDialog();
                ToastUtils.show("你网络飞了，再点一次");
            }

            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdCache() {
                SystemOutClass.syso("激励视频", "成功");
                mbInspire.showInspire();
            }

            @Override
            public void onAdReward() {
                if (type == 1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("show", "签到展示量");
                    MobclickAgent.onEvent(getActivity(), UMengKey.SIGNIN, map);
                } else if (type == 2) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("show", "开宝箱展示量");
                    MobclickAgent.onEvent(getActivity(), UMengKey.TASK_OPEN_TREASURE, map);
                }
                taskTouch(taskId, true, isReceive);
            }

            @Override
            public void onAdShow() {
                dismissLoadingDialog();
            }

            @Override
            public void onAdDismiss() {
                if (mbInspire != null) {
                    mbInspire.isDestroy();
                }
                // A daily-login video closing is the moment to show any insert that was held back;
                // one that caches later shows at once.
                if (type == 4) {
                    daySignResponse = null;
                    if (isInsertFinish) {
                        if (mbInsert != null) {
                            mbInsert.showInsert();
                        }
                    }
                }
            }
        });
        // Nothing plays until onAdCache fires after this load.
        mbInspire.loadInspire();
    }

    /**
     * 加载插屏
     */
    private void loadInsetAd() {
        // Fetches the task interstitial slot and loads it with a loading dialog, which insertAd's
        // callbacks dismiss.
        UserManager.getAd(AdDataEnum.TaskInsert.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (!returnMsg.isEmpty()) {
                    showLoadingDialog();
                    insertAd(returnMsg);
                }

            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
    }

    /**
     * 展示插屏
     */
    private void insertAd(List<AdResponse> adResponses) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), userId, adResponse.getReConfirm());
            adModels.add(adModel);
        }
        // Loads an interstitial from the given slot ads and shows it once cached, unless a
        // claimable daily-login dialog is pending for a logged-in user.
        mbInsert = new MbInsert(getActivity(), adModels, new MbInsertListener() {
            @Override
            public void onAdError(int code, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onAdLoad() {
                dismissLoadingDialog();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdCache() {
                SystemOutClass.syso("111111", "111111111");
                int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
                if (userType != 4) {
                    // While the daily login is claimable, the cached ad is held by setting
                    // isInsertFinish; the dialog or its video shows it once the user has chosen.
                    if (daySignResponse != null && daySignResponse.getStatus() == 3) {
                        isInsertFinish = true;
                    } else {
                        mbInsert.showInsert();
                    }
                } else {
                    mbInsert.showInsert();
                }
            }

            @Override
            public void onAdShow() {
                // Clearing the flag on show keeps a later dialog choice from showing the same ad
                // again.
                isInsertFinish = false;
                dismissLoadingDialog();
            }

            @Override
            public void onAdDismiss() {
            }
        });
        mbInsert.loadInsert();
    }

    /**
     * True when an interstitial is cached but held back for the daily-login dialog.
     */
    private boolean isInsertFinish = false;

    /**
     * 展示全屏
     */
    private void fullScrennAd(List<AdResponse> adResponses) {
        // Loads a full-screen ad from the given slot ads and shows it once cached; no other
        // callback does anything.
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), userId, adResponse.getReConfirm());
            adModels.add(adModel);
        }
        mbFullScreen = new MbFullScreen(getActivity(), adModels, new MbInsertListener() {
            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdCache() {
                mbFullScreen.showFullScreen();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdDismiss() {

            }
        });
        mbFullScreen.loadFullScreen();
    }


    /**
     * 展示信息流
     */
    private void getFlowAd(List<AdResponse> adResponses) {
        // Requests a feed ad as wide as the screen for the bottom container and logs request,
        // click and render events.
        int width = ToolUtils.getScreenWidth(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("request", "任务底部广告请求");
        MobclickAgent.onEvent(getActivity(), UMengKey.MY_BOTTOM_AD, map);
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), userId, adResponse.getReConfirm());
            adModels.add(adModel);
        }
        mbFlow = new MbFlow(getActivity(), adModels, width, new MbFlowListener() {
            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onAdDismiss(View expressView) {
                flMoreAd.removeAllViews();
                flMoreAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
                HashMap<String, String> map = new HashMap<>();
                map.put("click", "点击任务底部广告");
                MobclickAgent.onEvent(getActivity(), UMengKey.MY_BOTTOM_AD, map);
            }

            @Override
            public void onAdLoad(View expressView) {
                // The loaded view replaces whatever the container held; dismissal empties and
                // hides it again.
                if (flMoreAd != null) {
                    flMoreAd.removeAllViews();
                    flMoreAd.addView(expressView);
                    flMoreAd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdRender(View expressView) {
                HashMap<String, String> map = new HashMap<>();
                map.put("show", "任务底部广告展示量");
                MobclickAgent.onEvent(getActivity(), UMengKey.MY_BOTTOM_AD, map);
            }
        });
        mbFlow.showFlow();
    }


    /**
     * 上报当前任务并刷新任务列表
     */
    @Subscribe
    public void mbEvent(EventBusRequest request) {
        // A task event from elsewhere reports the last clicked task for logged-in users, or asks
        // the user to log in.
        if (request.getName().equals(EventKey.EVENT_TASK_MBMOBIE)) {
            userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
            if (userType != 4) {
                taskLink();
            } else {
                ToastUtils.show("请先登录");
            }
        }
    }

    /**
     * 刷新用户
     */
    @Subscribe
    public void refreshUser(String refresh) {
        // String events: MINE reloads account, tasks, box and sign-in; COUPON refreshes turntable
        // data without showing it; TASK_BILL reloads the marquee.
        if (refresh.equals(EventKey.MINE)) {
            taskAccount();
            taskList();
            int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
            if (userType != 4) {
                redBagStatus(false);
            }
            taskSign();
        }
        if (refresh.equals(EventKey.COUPON)) {
            getTurnTable(false);
        }
        if (refresh.equals(EventKey.TASK_BILL)) {
            billCarouse();
        }
    }

    /**
     * 展示图片
     */
    private void showAd(AdResponse adResponse) {
        // Fills the top-right gif for the first TaskIcon ad: a CAT ad uses its own image and link,
        // a TuiA ad asks the API for an image and link first. Either way activityUrl is set and a
        // show event logged.
        if (adResponse.getPlat() == AdEnum.CAT.getCode()) {
            if (gifTask != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("show", "右上推啊展示量");
                MobclickAgent.onEvent(getActivity(), UMengKey.TASK_TOP_TWO, map);
                activityUrl = adResponse.getUrl();
                ImageLoader.loadImage(adResponse.getMaterial(), gifTask);
            }

        } else if (adResponse.getPlat() == AdEnum.TuiA.getCode()) {
            AdModel adModel = new AdModel();
            adModel.setPlat(adResponse.getPlat());
            adModel.setApiUrl(adResponse.getUrl());
            mbApiAd = new MbApiAd(adModel, new MbTuiaApiListener() {
                @Override
                public void success(String imageUrl, String linkUrl) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        if (gifTask != null) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("show", "右上推啊展示量");
                            MobclickAgent.onEvent(getActivity(), UMengKey.TASK_TOP_TWO, map);
                            activityUrl = linkUrl;
                            // The configured material wins over the image returned by the API;
                            // exposure is reported after the image is set.
                            if (!TextUtils.isEmpty(adResponse.getMaterial())) {
                                ImageLoader.loadImage(adResponse.getMaterial(), gifTask);
                            } else {
                                ImageLoader.loadImage(imageUrl, gifTask);
                            }
                            mbApiAd.exposureApi();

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

    /**
     * Reports the code of the last clicked task to the server and reloads the list on success; it
     * depends on taskBean having been set by an item click.
     */
    private void taskLink() {
        UserManager.getLinkTask(taskBean.getCode(), new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                taskList();
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer's finish handler runs directly (enabling the box and querying its status)
        // before the timer is cancelled.
        if (myCount != null) {
            myCount.onFinish();
            myCount.cancel();
        }
        if (mbFlow != null) {
            mbFlow.isDestroy();
        }
        // Unregistering stops EventBus from delivering events to this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


}
