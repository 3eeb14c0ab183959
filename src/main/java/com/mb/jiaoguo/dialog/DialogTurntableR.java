/*
 * Shows the result of a turntable spin and lets the user claim the reward, optionally after a
 * rewarded video. The constructor builds the window and wires the buttons. setData then fills in a
 * TurntableResultResponse and picks which buttons appear. When bottom ad slots exist, setData also
 * starts a MyCount countdown that keeps one button disabled, and it loads a feed ad into
 * flTurnTableAd. The plain claim and the video reward path both end in receviceTurnTable, which
 * closes the dialog only on success, and the buttons, the timer and the ad callbacks all branch on
 * the same response: type 5, isIsAd, or neither.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.interfaces.MbInspireListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbFlow;
import com.mb.adsdk.tools.MbInspire;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.TurntableResultResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/***
 * 转盘结果弹窗
 */

public class DialogTurntableR extends Dialog {
    @BindView(R.id.iv_turntable)
    ImageView ivTurntable;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_bt)
    ImageView ivBt;
    @BindView(R.id.tv_bt)
    TextView tvBt;
    @BindView(R.id.ll_sure)
    LinearLayout llSure;
    @BindView(R.id.tv_task_cancel)
    TextView tvTaskCancel;
    @BindView(R.id.fl_turntable_ad)
    FrameLayout flTurnTableAd;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Cleared while a feed ad request is pending and set back by onAdError or onAdShow, so
     * repeated setData calls never start a second request before the first has reported.
     */
    private boolean isAdShow = true;         //信息流广告是否可以再次加载
    private Activity mContext;
    private TurntableResultResponse turntableResultResponse;
    private MbInspire mbInspire;
    private List<AdResponse> bottomAdResponse;
    private List<AdResponse> inpireAdResponse;
    /**
     * Kept so the next setData can cancel the running countdown; null until the first setData that
     * has bottom ad slots.
     */
    private MyCount myCount;

    /**
     * Either ad list may be null or empty: an empty bottom list skips the countdown and feed ad,
     * and an empty reward list makes the video button show a toast instead. context must be a
     * BaseActivity for the video path, which casts it.
     */
    public DialogTurntableR(Activity context, List<AdResponse> bottomAdResponse, List<AdResponse> inpireAdResponse) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.bottomAdResponse = bottomAdResponse;
        this.inpireAdResponse = inpireAdResponse;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_turntable_result, null);
        Window window = getWindow();
        // Zeroing the decor padding keeps the theme's inset from shrinking the content inside the
        // width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);
        // Must come after setContentView and before the listeners below, because the @BindView
        // fields are null until it runs.
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        tvTaskCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Consuming KEYCODE_BACK, on both its down and up events, means back never closes the
        // dialog; with outside touches also ignored, only tvTaskCancel and a successful claim
        // dismiss it.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setData to have run, since turntableResultResponse is null before that.
                // The video path is taken only when isIsAd is true and the type is not 5;
                // otherwise the plain amount is claimed with isView false.
                if (turntableResultResponse.isIsAd() && turntableResultResponse.getType() != 5) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("double", "开宝箱");
                    MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
                    // With no reward slots the tap only shows a network toast and re-enables
                    // llSure, leaving the dialog open.
                    if (inpireAdResponse != null && inpireAdResponse.size() > 0) {
                        showInpireAd(inpireAdResponse);
                    } else {
                        llSure.setEnabled(true);
                        ToastUtils.commonShow("网络异常，请稍后在试");
                    }

                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("unDouble", "不开宝箱");
                    MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
                    receviceTurnTable(turntableResultResponse.getNumber(), false);
                }
                // The dialog stays open until the claim succeeds, so a failed ad or claim can be
                // tapped again.
            }
        });

        // tvSure is the claim button in the type 5 and no-ad layouts; it always claims without the
        // video flag.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("receive", "领取");
                MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
                receviceTurnTable(turntableResultResponse.getNumber(), false);
            }
        });
    }

    /**
     * Call after construction and before any tap, since every click handler and the timer read
     * turntableResultResponse. The image URL is getOss() joined directly to getIcon(), with no
     * separator added.
     */
    public void setData(TurntableResultResponse turntableResultResponse) {
        this.turntableResultResponse = turntableResultResponse;
        ImageLoader.loadImage(turntableResultResponse.getOss() + turntableResultResponse.getIcon(), ivTurntable);
        tvTitle.setText(turntableResultResponse.getTitle());
        tvSubtitle.setText(turntableResultResponse.getSubTitle());
        // Type 5 is tested first, so it takes the tvSure-only layout even when isIsAd is also
        // true; only an ad result shows llSure and tvTaskCancel together.
        if (turntableResultResponse.getType() == 5) {
            tvTaskCancel.setVisibility(View.GONE);
            ivBt.setVisibility(View.GONE);
            tvBt.setText("确认");
            llSure.setVisibility(View.GONE);
            tvSure.setVisibility(View.VISIBLE);
            tvSure.setText("确认");
        } else if (turntableResultResponse.isIsAd()) {
            tvTaskCancel.setVisibility(View.VISIBLE);
            llSure.setVisibility(View.VISIBLE);
            tvSure.setVisibility(View.GONE);
            ivBt.setVisibility(View.VISIBLE);
            tvBt.setText("看视频领取");
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            // Deletes every non-digit from the title to label the analytics event, e.g. title "x3
            // gift" gives "3" and "1 of 10" gives "110"; a title without digits logs nothing.
            Matcher m = p.matcher(turntableResultResponse.getTitle());
            if (!TextUtils.isEmpty(m.replaceAll("").trim())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("doubleWindow", m.replaceAll("").trim() + "倍礼箱弹窗");
                MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
            }
        } else {
            ivBt.setVisibility(View.GONE);
            llSure.setVisibility(View.GONE);
            tvSure.setVisibility(View.VISIBLE);
            tvTaskCancel.setVisibility(View.GONE);
            tvBt.setText("领取");
            tvSure.setText("领取");
            HashMap<String, String> map = new HashMap<>();
            map.put("openWindow", "金豆弹窗");
            MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
        }

        // Only with bottom slots is a button disabled and a feed ad requested; the container stays
        // hidden until onAdLoad supplies a view.
        if (bottomAdResponse != null && bottomAdResponse.size() > 0) {
            flTurnTableAd.setVisibility(View.GONE);
            //倒计时结束前禁用按钮
            if (turntableResultResponse.getType() == 5) {
                tvSure.setEnabled(false);
            } else if (turntableResultResponse.isIsAd()) {
                tvTaskCancel.setEnabled(false);
            } else {
                tvSure.setEnabled(false);
            }
            // Each setData call cancels the previous spin's timer before starting its own.
            if (myCount != null) {
                myCount.cancel();
            }
            // Counts down Constants.AD_CANCLE milliseconds, ticking once per second.
            myCount = new MyCount(Constants.AD_CANCLE, 1000);
            myCount.start();
            // Skipped while an earlier request has not yet reported an error or a show.
            if (isAdShow) {
                isAdShow = false;
                showAdBottom(bottomAdResponse);
            }

        }

    }

    /**
     * Maps each slot to an AdModel in list order, with an empty third argument, and hands them all
     * to MbFlow; the callbacks move the ad view into flTurnTableAd and restore isAdShow.
     */
    private void showAdBottom(List<AdResponse> adResponses) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), "", adResponse.getReConfirm());
            adModels.add(adModel);
        }
        MbFlow mbFlow = new MbFlow(mContext, adModels, ToolUtils.getScreenWidth(true) - 66, new MbFlowListener() {
            @Override
            public void onAdError(int code, String message) {
                // Re-arms loading so the next setData tries again.
                isAdShow = true;
            }

            @Override
            public void onAdDismiss(View view) {
                flTurnTableAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdLoad(View view) {
                // A view that already has a parent would make addView throw IllegalStateException,
                // so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                // Guards a callback that arrives after the bindings were cleared.
                if (flTurnTableAd != null) {
                    flTurnTableAd.removeAllViews();
                    flTurnTableAd.setVisibility(View.VISIBLE);
                    flTurnTableAd.addView(view);
                }
            }

            @Override
            public void onAdShow() {
                // Re-arms loading once the ad is on screen.
                isAdShow = true;
            }

            @Override
            public void onAdRender(View view) {

            }
        });
        mbFlow.showFlow();
    }


    /**
     * A loading dialog covers the wait and is hidden by onAdShow or onAdError. Calls run in order:
     * loadInspire, then onAdCache calls showInspire, then onAdReward claims with isView true.
     */
    private void showInpireAd(List<AdResponse> adResponses) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), "", adResponse.getReConfirm());
            adModels.add(adModel);
        }
        ((BaseActivity) mContext).showLoadingDialog();
        mbInspire = new MbInspire(mContext, adModels, new MbInspireListener() {
            @Override
            public void onAdError(int erroCode, String errorMsg) {
                ((BaseActivity) mContext).dismissLoadingDialog();
                // The dialog and llSure are left as they are, so the user can tap again.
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
                // Uses the mbInspire field, which is assigned before loadInspire can call back.
                mbInspire.showInspire();
            }

            @Override
            public void onAdReward() {
                // The claim runs on reward, not on dismiss, so closing the video early claims
                // nothing here.
                receviceTurnTable(turntableResultResponse.getNumber(), true);
            }

            @Override
            public void onAdShow() {
                ((BaseActivity) mContext).dismissLoadingDialog();
            }

            @Override
            public void onAdDismiss() {

            }
        });
        mbInspire.loadInspire();
    }

    /***
     * 领取转盘
     */
    private void receviceTurnTable(int number, Boolean isView) {
        // isView is true only when called from onAdReward.
        UserManager.taskReceiveTurnTable(number, isView, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                // Notifies EventBus subscribers with the EventKey.MINE string, then re-enables
                // llSure, closes the dialog and shows the server message.
                EventBus.getDefault().post(new String(EventKey.MINE));
                llSure.setEnabled(true);
                dismiss();
                ToastUtils.show(message);
            }

            @Override
            public void failed(String resCode, String errMsg) {
                // Failure only re-enables llSure; the dialog stays open and no message is shown.
                llSure.setEnabled(true);
            }
        });
    }


    /**
     * 按钮时间进度显示
     */

    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 时间间隔
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated, so 4500 ms displays "4s"; the branch order
            // matches setData, so the label lands on the disabled button.
            if (turntableResultResponse.getType() == 5) {
                tvSure.setText((millisUntilFinished / 1000) + "s");
            } else if (turntableResultResponse.isIsAd()) {
                tvTaskCancel.setText((millisUntilFinished / 1000) + "s");
            } else {
                tvSure.setText((millisUntilFinished / 1000) + "s");
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button that setData disabled and gives it its final label.
            if (turntableResultResponse.getType() == 5) {
                tvSure.setEnabled(true);
                tvSure.setText("确定");
            } else if (turntableResultResponse.isIsAd()) {
                tvTaskCancel.setEnabled(true);
                tvTaskCancel.setText("不了,谢谢");
            } else {
                tvSure.setEnabled(true);
                tvSure.setText("领取");
            }
        }
    }

}
