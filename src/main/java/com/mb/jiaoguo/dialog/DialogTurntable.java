/*
 * A non-cancellable lucky-wheel dialog. Construction loads the wheel images from the initial
 * TurntableResponse, starts two asynchronous ad-config requests, and shows a banner when banner
 * slots were given. getTurnData refreshes the title and counts and enables the spin and coupon
 * buttons. Spinning calls getTaskResult, whose server result rotates luckPan; LuckPanLayout then
 * calls endAnimation, which posts an EventBus event and shows DialogTurntableR with the stored
 * result. The coupon button opens a DialogCoupon that is created on first use and reused
 * afterwards.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.adsdk.interfaces.MbBannerListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbBanner;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.TurntableResponse;
import com.mb.jiaoguo.networds.responses.TurntableResultResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.view.LuckPanLayout;
import com.mb.jiaoguo.view.RotatePan;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述　:转盘弹窗
 */
public class DialogTurntable extends Dialog implements LuckPanLayout.AnimationEndListener {

    @BindView(R.id.fl_turntable_ad)
    FrameLayout flTurntableAd;
    @BindView(R.id.iv_task_close)
    ImageView ivTaskClose;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rotatePan)
    RotatePan rotatePan;
    @BindView(R.id.luckPan)
    LuckPanLayout luckPan;
    @BindView(R.id.ll_turntable)
    LinearLayout llTurntable;
    @BindView(R.id.bt_turntable)
    Button btTurntable;
    @BindView(R.id.tv_get)
    TextView tvGet;
    private Activity mContext;
    /**
     * Replaced by each getTurnData call; getDrawData reads its view and qty.
     */
    private TurntableResponse turntableResponse;
    /**
     * Created lazily on the first animation end and reused for later spins.
     */
    private DialogTurntableR dialogTurntableR;
    private DialogCoupon dialogCoupon;
    /**
     * Set on a successful result request just before rotating, so endAnimation finds the result
     * for the spin that just ended.
     */
    private TurntableResultResponse turntableResultResponse;
    private int truntableQty;
    /**
     * Filled by getTurnAd; bottom and inspire ads are appended when their requests succeed.
     */
    private List<AdResponse> bottomAdResponse = new ArrayList<>();
    private List<AdResponse> inpireAdResponse = new ArrayList<>();
    private List<AdResponse> bannerAdResponse = new ArrayList<>();
    private List<AdResponse> couponAdResponse = new ArrayList<>();

    public DialogTurntable(Activity context, TurntableResponse response, List<AdResponse> bannerAdResponse, List<AdResponse> couponAdResponse) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.turntableResponse = response;
        this.bannerAdResponse = bannerAdResponse;
        this.couponAdResponse = couponAdResponse;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_turntable, null);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Unlike the task dialog, this one spans the full window width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);
        ButterKnife.bind(this, view);
        //点击外部不可消失
        setCanceledOnTouchOutside(false);
        ivTaskClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("close", "转盘关闭");
                MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
                dismiss();
            }
        });
        // Opening the coupon dialog is only possible when getTurnData has enabled tvGet.
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("clickCoupon", "领券");
                MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
                getDrawData();
            }
        });
        // Registering as listener makes LuckPanLayout call endAnimation when a rotation finishes.
        luckPan.setAnimationEndListener(this);
        btTurntable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("start", "转盘开始");
                MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
                // Hiding close and disabling spin stops a second spin or a close while the request
                // and animation run; failed or endAnimation restores both.
                ivTaskClose.setVisibility(View.GONE);
                btTurntable.setEnabled(false);
                getTaskResult();
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //点击返回键，不消失
                    return true;
                }
                return false;
            }
        });
        // Wheel images come from the response given at construction; later getTurnData calls do
        // not reload them.
        rotatePan.setImages(turntableResponse);
        getTurnAd();
        if (bannerAdResponse != null && bannerAdResponse.size() > 0) {
            bannerAd(bannerAdResponse);
        }
    }

    public void getTurnData(TurntableResponse turntableResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("show", "转盘显示");
        MobclickAgent.onEvent(mContext, UMengKey.TURNTABLE, map);
        this.turntableResponse = turntableResponse;
        //转盘次数为0且有可领券数量，领券可点击
        if (turntableResponse.getTruntableQty() == 0 && turntableResponse.getQty() > 0) {
            tvGet.setEnabled(true);
            tvGet.setBackgroundResource(R.drawable.shape_solidff3c0d_left_22dp);
        } else {
            tvGet.setEnabled(false);
            tvGet.setBackgroundResource(R.drawable.shape_solidbbb_left_22dp);
        }
        //剩余转盘次数大于0，可以点击
        truntableQty = turntableResponse.getTruntableQty();
        // For example, 2 remaining spins enable the red spin button, and 0 greys it out.
        if (truntableQty > 0) {
            btTurntable.setEnabled(true);
            btTurntable.setBackgroundResource(R.drawable.shape_solidff3c0d_4dp);
        } else {
            btTurntable.setEnabled(false);
            btTurntable.setBackgroundResource(R.drawable.shape_solidbbb_4dp);
        }
        tvNumber.setText(turntableResponse.getTitle());
        tvInfo.setText(turntableResponse.getSubTitle());
    }

    /**
     * 展示转盘banner
     */
    private void bannerAd(List<AdResponse> adResponses) {
        // Each banner slot carries the stored user id, which is an empty string when none is
        // saved, and the banner is requested at the full screen width.
        String userId = SecurePreferences.getInstance().getString(SpfKey.USERID, "");
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), userId, adResponse.getReConfirm());
            adModels.add(adModel);
        }
        SystemOutClass.syso("转盘banner", "请求");
        MbBanner mbBanner = new MbBanner(mContext, adModels, ToolUtils.getScreenWidth(true), new MbBannerListener() {
            @Override
            public void onAdLoad(View adView) {
                // The loaded view is detached from any previous parent before being placed in
                // flTurntableAd.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                SystemOutClass.syso("转盘banner", "成功");
                if (null != flTurntableAd) {
                    flTurntableAd.setVisibility(View.VISIBLE);
                    flTurntableAd.removeAllViews();
                    flTurntableAd.addView(adView);
                }
            }

            @Override
            public void onAdShow() {


            }

            @Override
            public void onAdError(int code, String message) {
                SystemOutClass.syso("转盘banner失败", code + message);
            }

            @Override
            public void onAdRender(View adView) {

            }

            @Override
            public void onAdClick() {


            }

            @Override
            public void onAdDismiss(View view) {
                flTurntableAd.setVisibility(View.GONE);
            }
        });
        mbBanner.showBanner();
    }

    /**
     * 转盘抽奖结果
     */
    private void getTaskResult() {
        // The server number is passed minus one, so a result number of 3 rotates the wheel to
        // position 2.
        UserManager.taskTurntableResult(new ResponseResultListener<TurntableResultResponse>() {
            @Override
            public void success(TurntableResultResponse returnMsg, String message) {
                turntableResultResponse = returnMsg;
                luckPan.rotate(returnMsg.getNumber() - 1);
            }

            @Override
            public void failed(String resCode, String message) {
                // On failure the spin is abandoned and the close icon and spin button are
                // restored.
                ivTaskClose.setVisibility(View.VISIBLE);
                btTurntable.setEnabled(true);
            }
        });
    }

    /**
     * 获取转盘广告
     */
    private void getTurnAd() {
        // Two independent requests whose replies may arrive in any order; failures are ignored and
        // leave the matching list empty.
        UserManager.getAd(AdDataEnum.TurntableTBottomDialog.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (returnMsg != null && returnMsg.size() > 0) {
                    bottomAdResponse.addAll(returnMsg);
                }

            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        UserManager.getAd(AdDataEnum.TurntableExcitation.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (returnMsg != null && returnMsg.size() > 0) {
                    inpireAdResponse.addAll(returnMsg);
                }

            }

            @Override
            public void failed(String resCode, String message) {

            }
        });

    }

    /**
     * 领券
     */
    private void getDrawData() {
        // The coupon dialog is built once with the view and ad lists current at that time; later
        // opens only refresh the coupon count from getQty.
        if(dialogCoupon==null){
            dialogCoupon=new DialogCoupon(mContext,turntableResponse.getView(),bottomAdResponse,couponAdResponse);
        }
        dialogCoupon.getNumber(String.valueOf(turntableResponse.getQty()));
        dialogCoupon.show();
    }

    @Override
    public void endAnimation(int position) {
        btTurntable.setEnabled(true);
        ivTaskClose.setVisibility(View.VISIBLE);
        // Subscribers on the default bus receive the EventKey.COUPON string after every finished
        // spin.
        EventBus.getDefault().post(new String(EventKey.COUPON));
        if (dialogTurntableR == null) {
            dialogTurntableR = new DialogTurntableR(mContext, bottomAdResponse, inpireAdResponse);
        }
        dialogTurntableR.setData(turntableResultResponse);
        dialogTurntableR.show();
    }
}
