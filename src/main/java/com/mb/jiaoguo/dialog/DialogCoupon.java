/*
 * Shows a turntable-coupon dialog whose confirm button either claims a coupon at once or first
 * plays a reward video. The constructor builds the window, binds the views and picks the button
 * label; the caller must then call getNumber, which fills the count text and may lock the decline
 * button behind a countdown while a banner ad loads. On confirm, the claim goes through
 * getDrawData, which calls UserManager.addTurnTable and, on success, shows a toast and posts
 * EventKey.COUPON. Whether the confirm button is enabled is the guard against repeated claims.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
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
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Coupon dialog for the turntable. When needVideo is true and reward-video ads exist, the claim runs
 * only after a video is watched; otherwise it runs at once.
 */
public class DialogCoupon extends Dialog {

    /**
     * The dialog casts this to BaseActivity for the loading dialog, so it must be a BaseActivity
     * or a ClassCastException follows on confirm.
     */
    private Activity context;
    @BindView(R.id.tv_coupon_number)
    TextView tvCouponNumber;
    @BindView(R.id.ll_sure)
    LinearLayout llSure;
    @BindView(R.id.tv_task_cancel)
    TextView tvTaskCancel;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    /**
     * Unboxed in every check, so a null value throws NullPointerException.
     */
    private Boolean needVideo;
    private List<AdResponse> couponAdResponse;
    /**
     * These are reward-video placements. If the list is empty or null, the dialog claims without a
     * video even when needVideo is true.
     */
    private List<AdResponse> inpirtAdReponose;
    @BindView(R.id.fl_turntable_ad)
    FrameLayout flTurntableAd;
    private MyCount myCount;

    /**
     * Kept in a field so the listener's onAdCache can call showInspire on the same instance that
     * was loaded.
     */
    private MbInspire mbInspire;


    public DialogCoupon(Activity context,Boolean needVideo,List<AdResponse> couponAdResponse, List<AdResponse> inpirtAdReponose) {
        super(context, R.style.mydialog);
        this.context = context;
        this.needVideo = needVideo;
        this.couponAdResponse=couponAdResponse;
        this.inpirtAdReponose=inpirtAdReponose;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width less 60 dp. For example, if dip2px(60) gives 180 px on a 1080
        // px screen, the dialog is 900 px wide.
        lp.width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Only the two buttons or the back key close the dialog.
        setCanceledOnTouchOutside(false);

        tvTaskCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("unCoupon", "不领转盘券");
                MobclickAgent.onEvent(context, UMengKey.TURNTABLE,map);
                dismiss();
            }
        });

        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled first so repeated taps cannot start a second ad or claim. It is enabled
                // again after an ad error, after the reward, or after a direct claim.
                llSure.setEnabled(false);

                HashMap<String, String> map = new HashMap<>();
                map.put("receiveCoupon", "领取转盘券");
                MobclickAgent.onEvent(context, UMengKey.TURNTABLE,map);


                // Same test as the label choice below, so the action matches the text the user
                // saw.
                if (needVideo && inpirtAdReponose != null && inpirtAdReponose.size()>0 ){

                    if (inpirtAdReponose != null && inpirtAdReponose.size() > 0) {
                        showInpireAd(inpirtAdReponose);
                    }else {
                        llSure.setEnabled(true);
                        ToastUtils.commonShow("网络异常，请稍后再试");
                    }
                }else {
                    // The claim request is sent without waiting for it, and the dialog closes at
                    // once. The result reaches the user only as a toast.
                    getDrawData();
                    llSure.setEnabled(true);
                    dismiss();
                }



            }
        });


        // The video icon and label appear only when a video will actually be required.
        if (needVideo && inpirtAdReponose != null && inpirtAdReponose.size()>0 ){
            ivCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText("看视频领取");
        }else {
            ivCoupon.setVisibility(View.GONE);
            tvCoupon.setText("领取");
        }

    }


    /**
     * Call this after construction. It fills in the remaining count and, when banner ads exist and
     * needVideo is true, locks the decline button behind the countdown.
     */
    public void getNumber(String number) {
        // The number is inserted as given; for example, "3" reads as three remaining uses.
        tvCouponNumber.setText("每日凌晨00:00重置次数（剩余" +number + "次）");

        HashMap<String, String> map = new HashMap<>();
        map.put("couponWindow", "兑换转盘券弹窗");
        MobclickAgent.onEvent(context, UMengKey.TURNTABLE,map);

        // The decline button is locked only when banner ads exist and needVideo is true; otherwise
        // it works immediately.
        if (couponAdResponse != null && couponAdResponse.size() > 0 && needVideo){
            tvTaskCancel.setEnabled(false);
            myCount = new MyCount(Constants.AD_CANCLE,1000);
            myCount.start();
            showAd(couponAdResponse);
        }


    }





    /**
     * Turns each response into an AdModel with an empty third argument, then shows the loading
     * dialog. The callback chain runs as load, then onAdCache to play the video, then onAdReward
     * to claim and dismiss.
     */
    private void showInpireAd(List<AdResponse> adResponses) {
        //激励广告


        List<AdModel>inpirtModels=new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel inpirtAdModel=new AdModel(adResponse.getPlat(),adResponse.getCodeNo(),"",adResponse.getReConfirm());
            inpirtModels.add(inpirtAdModel);
        }
      ((BaseActivity)context).showLoadingDialog();
        mbInspire = new MbInspire(context, inpirtModels, new MbInspireListener() {
            @Override
            public void onAdError(int code, String message) {
                ((BaseActivity)context).dismissLoadingDialog();
                llSure.setEnabled(true);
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
                // The video is shown only once it is cached, so playback does not start
                // half-loaded.
                mbInspire.showInspire();

            }

            @Override
            public void onAdReward() {
                // On the video path, the coupon is claimed only here, after the reward is granted.
                getDrawData();
                llSure.setEnabled(true);
                dismiss();

            }

            @Override
            public void onAdShow() {
                ((BaseActivity)context).dismissLoadingDialog();
            }

            @Override
            public void onAdDismiss() {

            }
        });
        // mbInspire is assigned before this call, so onAdCache never finds the field null.
        mbInspire.loadInspire();
    }




    private void getDrawData() {

        // Only success has a visible effect; the failed callback does nothing.
        UserManager.addTurnTable(new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                ToastUtils.show(message);
                // A new String object, equal by value but not identical to EventKey.COUPON.
                EventBus.getDefault().post(new String(EventKey.COUPON));
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }


    /**
     * Builds one AdModel per response and asks MbFlow for a banner sized to the screen width from
     * getScreenWidth(true) less 66. The rendered view is placed in flTurntableAd.
     */
    private void showAd(List<AdResponse> adResponses) {

        List<AdModel> lstAdModel = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {

            AdModel taskAdModel=new AdModel(adResponse.getPlat(),adResponse.getCodeNo(),"",adResponse.getReConfirm());
            lstAdModel.add(taskAdModel);
        }

        //模板绑定
        MbFlow mbFlow = new MbFlow(context, lstAdModel, ToolUtils.getScreenWidth(true)-66, new MbFlowListener() {
            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onAdDismiss(View adView) {

                // Closing the banner collapses its frame so the dialog shrinks back.
                flTurntableAd.setVisibility(View.GONE);

            }

            @Override
            public void onAdClick() {


            }

            @Override
            public void onAdLoad(View adView) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdRender(View adView) {
                //防止有的广告重复被展现
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }

                // Clears any earlier banner so only one ad sits in the frame.
                if (flTurntableAd != null) {
                    flTurntableAd.removeAllViews();
                    flTurntableAd.setVisibility(View.VISIBLE);
                    flTurntableAd.addView(adView);
                }

            }
        });
        mbFlow.showFlow();//显示广告
    }


    /**
     * An inner (non-static) class, so it can reach the dialog's tvTaskCancel directly.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长 countDownInterval 时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division rounds down; 3999 ms left shows "3s".
            tvTaskCancel.setText(millisUntilFinished/1000+"s");

        }

        @Override
        public void onFinish() {

            // The decline button becomes usable again only when the countdown ends.
            tvTaskCancel.setEnabled(true);
            tvTaskCancel.setText("不了,谢谢");

        }
    }
    
    


}
