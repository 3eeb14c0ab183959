/*
 * Presents a red-envelope reward dialog that shows the opened amount. When ad slots are supplied,
 * it loads a native feed ad into a container while a countdown runs on the confirm button. The
 * caller builds it with an Activity and a list of AdResponse slots, registers an OnConfirmListener
 * and then calls setData with the open result. setData starts the countdown and has showAd turn
 * the slots into AdModel entries for MbFlow. Tapping the confirm button notifies the listener and
 * closes the dialog, and the back key is consumed.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbFlow;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.RedbagOpenResponse;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogRedBag extends Dialog {

    /**
     * Prevents a second ad request while one is pending: it is cleared before a request and set
     * again when the ad errors or shows.
     */
    private boolean isAdShow = true;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private Activity mContext;
    private OnConfirmListener listener;
    @BindView(R.id.fl_task_ad)
    FrameLayout flTaskAd;
    private MyCount myCount;
    private List<AdResponse> bagAdResponses;

    public DialogRedBag(Activity context, List<AdResponse> bagAdResponses) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.bagAdResponses = bagAdResponses;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_redbag, null);
        // Window attributes are adjusted before setContentView: decor padding is set to zero,
        // width is the screen width minus Constants.dialogWidth converted from dp, and height
        // wraps the content.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(Constants.dialogWidth);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        // listener is only set through setOnConfirmListener, which must be called before this
        // button can be tapped.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismissClick();
                dismiss();
            }
        });
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setData(RedbagOpenResponse redbagOpenResponse) {
        // The amount is shown as a plus sign, the value and the yuan suffix, so 0.5 becomes
        // "+0.5元".
        this.tvMoney.setText("+" + redbagOpenResponse.getAmt() + "元");
        if (bagAdResponses != null && bagAdResponses.size() > 0) {
            // The countdown lasts Constants.AD_CANCLE milliseconds with one-second ticks and runs
            // only when there is at least one ad slot; with a null or empty list, no timer or ad
            // starts.
            myCount = new MyCount(Constants.AD_CANCLE, 1000);
            myCount.start();
            if (isAdShow) {
                isAdShow = false;
                showAd(bagAdResponses);
            }
        }
    }


    private void showAd(List<AdResponse> adResponses) {
        List<AdModel> adModels = new ArrayList<>();
        // Each AdResponse maps one to one onto an AdModel built from its platform, code number and
        // re-confirm value, keeping the list order.
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), adResponse.getReConfirm());
            adModels.add(adModel);
        }
        int width = ToolUtils.getScreenWidth(true) - Constants.dialogWidth;

        SystemOutClass.syso("开红包升级：", "请求");
        MbFlow mbFlow = new MbFlow(mContext, adModels, width, new MbFlowListener() {
            @Override
            public void onAdLoad(View view) {
                SystemOutClass.syso("开红包升级失败：", "成功");
                // The container is null-checked, then any previous view is replaced by the loaded
                // one and the container is made visible.
                if(flTaskAd!=null) {
                    flTaskAd.removeAllViews();
                    flTaskAd.setVisibility(View.VISIBLE);
                    flTaskAd.addView(view);
                }
                //埋点
                HashMap<String, String> map = new HashMap<>();
                // Each successful load reports a Umeng event under BEAN_EAT_OPEN, carrying this ad
                // label.
                map.put("ad", "开红包信息流广告");
                MobclickAgent.onEvent(mContext, UMengKey.BEAN_EAT_OPEN, map);
            }

            @Override
            public void onAdRender(View view) {

            }

            @Override
            public void onAdError(int code, String message) {
                isAdShow=true;
                SystemOutClass.syso("开红包升级失败：", code+","+message);
            }

            @Override
            public void onAdShow() {
                isAdShow=true;
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismiss(View view) {
                flTaskAd.setVisibility(View.GONE);
            }
        });
        mbFlow.showFlow();
    }

    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnConfirmListener {
        void onDismissClick();
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division, so 2999 ms remaining displays "2s".
            tvSure.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the timer ends, the button is enabled and its text changes to the claim label.
            tvSure.setEnabled(true);
            tvSure.setText("领取现金");
        }
    }
}
