/*
 * Builds a one-off gift dialog entirely in its constructor from a NewGiftResponse. It loads the
 * background, picks a Lottie animation or a still image for the gift, logs a show event to
 * MobclickAgent, requests a feed ad through MbFlow and schedules a close countdown. The close icon
 * and the claim button each log their own event under UMengKey.NEWGIFT, notify the
 * OnConfirmListener and dismiss. Neither the back key nor an outside tap dismisses it, so those
 * two controls are the only exits the user has. MyCount starts two seconds after construction and
 * counts down on tvClose until it makes the close icon visible.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbFlow;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.NewGiftResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description：新人福利弹窗
 */

public class DialogNewGift extends Dialog {
    /**
     * Kept as an Activity because MbFlow is given one.
     */
    private Activity mContext;
    @BindView(R.id.iv_newgift)
    ImageView ivNewgift;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.fl_newgift)
    FrameLayout flNewgift;
    @BindView(R.id.tv_close)
    TextView tvClose;
    private OnConfirmListener listener;
    private MyCount myCount;
    /**
     * Read only during construction, so the response must be complete before the dialog is built.
     */
    private NewGiftResponse newGiftResponse;
    @BindView(R.id.la_newgift)
    LottieAnimationView laNewgift;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.rl_button)
    RelativeLayout rlButton;

    public DialogNewGift(Activity mContext, NewGiftResponse newGiftResponse) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        this.newGiftResponse = newGiftResponse;
        initalize();
    }


    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_newgift, null);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width subtracts ToolUtils.dip2px(Constants.dialogWidth). newGiftAd subtracts the
        // same constant without conversion when it sizes the ad.
        attributes.width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(Constants.dialogWidth);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface edialog, int keyCode, KeyEvent event) {
                // Consuming the back key's down and up events keeps the back button from closing
                // the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each event uses the same NEWGIFT id with a one-entry map whose key names the
                // action: close, click or show.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("close", "关闭次数");
                MobclickAgent.onEvent(mContext, UMengKey.NEWGIFT, map);

                // The listener is called without a null check, so setOnConfirmListener has to run
                // before the user can tap.
                listener.onDismissClick();
                dismiss();
            }
        });

        //背景
        ImageLoader.loadImage(newGiftResponse.getParams().getBg(), ivNewgift);

        // A js substring in the value selects Lottie. For example, a value ending in .json loops
        // the animation and hides ivGift, while a .png value hides the animation view and loads
        // the image instead.
        if (newGiftResponse.getParams().getJs().contains("js")) {
            laNewgift.setAnimationFromUrl(newGiftResponse.getParams().getJs());
            laNewgift.setRepeatCount(LottieDrawable.INFINITE);
            laNewgift.playAnimation();
            ivGift.setVisibility(View.GONE);
        } else {
            laNewgift.setVisibility(View.GONE);
            //礼物
            ImageLoader.loadImage(newGiftResponse.getParams().getJs(), ivGift);
        }


        //领取
        rlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("click", "领取奖励");
                MobclickAgent.onEvent(mContext, UMengKey.NEWGIFT, map);

                listener.onConfirmClick();
                dismiss();
            }
        });

        // This event fires when the dialog is constructed, not when show is called.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("show", "新人豪礼弹窗");
        MobclickAgent.onEvent(mContext, UMengKey.NEWGIFT, map);

        //广告流
        newGiftAd(newGiftResponse.getFlows());

        //延时两秒显示关闭倒计时
        rlButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvClose.setVisibility(View.VISIBLE);
                myCount = new MyCount(Constants.AD_CANCLE, 1000);
                myCount.start();
            }
        }, 2000);

    }


    /**
     * Maps each AdResponse to a three-argument AdModel and shows the feed through MbFlow. flows
     * must be non-null; an empty list still builds and shows an MbFlow with no models.
     */
    private void newGiftAd(List<AdResponse> flows) {
        // The width is getScreenWidth(true) minus dialogWidth minus 16; if those were 360 and 30,
        // the ad would be 314 wide.
        int adWidth = ToolUtils.getScreenWidth(true)-Constants.dialogWidth-16;

        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : flows) {
            AdModel adModel = new AdModel(adResponse.getPlat(),
                    adResponse.getCodeNo(),
                    adResponse.getReConfirm());
            adModels.add(adModel);
        }

        SystemOutClass.syso("新人信息流","请求");
        MbFlow mbFlow = new MbFlow(mContext,
                adModels,
                adWidth,
                new MbFlowListener() {
                    @Override
                    public void onAdError(int unionCode, String message) {
                        SystemOutClass.syso("新人信息流",unionCode+message);
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismiss(View view) {
                        // A dismissed ad hides its container but leaves the view inside it.
                        flNewgift.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoad(View view) {
                        // Unlike the task dialog, this one inserts the ad view on load rather than
                        // on render; a null view leaves the container as it is.
                        if (view != null && flNewgift != null) {
                            flNewgift.setVisibility(View.VISIBLE);
                            flNewgift.removeAllViews();
                            flNewgift.addView(view);
                        }
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdRender(View view) {

                    }
                }

        );
        mbFlow.showFlow();
    }

    /**
     * Counts down on tvClose only. When it ends, it reveals the close icon and hides the counter.
     */
    class MyCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division, so 4999 ms shows 4s.
            tvClose.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            ivClose.setVisibility(View.VISIBLE);
            // Resets the text before hiding, so the label reads 3s if shown again.
            tvClose.setText("3s");
            tvClose.setVisibility(View.GONE);
        }
    }

    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * onDismissClick follows the close icon and onConfirmClick the claim button. Neither receives
     * data, and the dialog dismisses after each returns.
     */
    public interface OnConfirmListener {
        void onDismissClick();


        void onConfirmClick();
    }
}
