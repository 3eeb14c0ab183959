/*
 * A non-cancellable dialog for claiming one task's reward beans. The constructor sizes the window
 * and wires the buttons. setData then fills the dialog for a task; when the task can be doubled
 * and bottom ad slots were supplied, it starts a MyCount countdown and requests a flow ad into
 * flTaskAd. setData must run before any button is pressed, because the close and plain-claim
 * handlers read bean's name. The confirm and plain-claim buttons also need setOnConfirmListener
 * first. isAdShow is shared between setData and the ad callbacks so that a new ad request is made
 * only after the previous one has shown or failed.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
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
import com.mb.jiaoguo.networds.responses.TaskResponse;
import com.mb.jiaoguo.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述　:任务领取对话框
 */
public class DialogTask extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_task)
    ImageView ivTask;
    @BindView(R.id.tv_double)
    TextView tvDouble;
    @BindView(R.id.ll_sure)
    LinearLayout llSure;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_task_cancel)
    TextView tvTaskCancel;
    @BindView(R.id.fl_task_ad)
    FrameLayout flTaskAd;
    private Context mContext;
    private OnConfirmListener listener;
    /**
     * The running countdown, kept so that a later setData can cancel it before starting a new one.
     */
    private MyCount myCount;
    private TaskResponse.ListsBean bean;
    /**
     * True when no ad request is pending; setData clears it before requesting, and onAdShow or
     * onAdError sets it back.
     */
    private boolean isAdShow = true;
    /**
     * Ad slots given at construction; when this is null or empty, setData starts no countdown and
     * requests no ad.
     */
    private List<AdResponse> bottomAdResponse;

    public DialogTask(Context context, List<AdResponse> bottomAdResponse) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.bottomAdResponse = bottomAdResponse;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_task, null);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width minus 60dp in pixels; for example, on a 1080-pixel screen
        // where dip2px(60) returns 180, the dialog is 900 pixels wide.
        lp.width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(60.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);
        ButterKnife.bind(this, view);
        //点击外部不可消失
        setCanceledOnTouchOutside(false);
        // Plain claim logs the task name under generalReceive, reports onCancelClick and closes;
        // it stays disabled while a countdown runs, so it is only reachable after onFinish or when
        // no ads were given.
        tvTaskCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("generalReceive", bean.getName());
                MobclickAgent.onEvent(mContext, UMengKey.TASK_RECEIVE_BEAN, map);
                listener.onCancelClick(bean);
                dismiss();
            }
        });
        // Closing only logs and dismisses; the listener is not told, and this icon is hidden while
        // a countdown runs.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("close", bean.getName());
                MobclickAgent.onEvent(mContext, UMengKey.TASK_RECEIVE_BEAN, map);
                dismiss();
            }
        });
        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmClick(bean);
                dismiss();
            }
        });
        // Consuming the back key, together with setCanceledOnTouchOutside(false), leaves the
        // buttons as the only way to close the dialog.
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
    }

    /**
     * Fills the dialog for one task. It can be called again on the same instance; each
     * double-with-ads call cancels the earlier MyCount and starts a new one.
     */
    public void setData(TaskResponse.ListsBean listsBean) {
        this.bean = listsBean;
        // For example, a task whose getBean is 50 shows "+50".
        tvNumber.setText("+" + listsBean.getBean());
        //如果可以双倍，有广告时显示倒计时
        if (bean.isDouble()) {
            ivTask.setVisibility(View.VISIBLE);
            tvDouble.setText("领取双倍");
            tvTaskCancel.setVisibility(View.VISIBLE);
            // With ads, the close icon is swapped for the countdown text and plain claim is locked
            // until MyCount finishes.
            if (bottomAdResponse != null && bottomAdResponse.size() > 0) {
                ivClose.setVisibility(View.GONE);
                tvClose.setVisibility(View.VISIBLE);
                tvTaskCancel.setEnabled(false);
                // Cancelling the old timer keeps two timers from writing to the same views when
                // setData is called again.
                if (myCount != null) {
                    myCount.cancel();
                }
                myCount = new MyCount(Constants.AD_CANCLE, 1000);
                myCount.start();
                //没有正在请求的广告
                if (isAdShow) {
                    isAdShow = false;
                    //展示底部广告
                    showBottomAd(bottomAdResponse);
                }
            }
            // The openWindow event is logged only for tasks that can be doubled.
            HashMap<String, String> map = new HashMap<>();
            map.put("openWindow", listsBean.getName());
            MobclickAgent.onEvent(mContext, UMengKey.TASK_RECEIVE_BEAN, map);
        } else {
            ivTask.setVisibility(View.GONE);
            tvDouble.setText("领取");
            tvTaskCancel.setVisibility(View.GONE);
        }

    }

    /**
     * Converts each slot to an AdModel of plat, codeNo and reConfirm, then shows a flow ad 66
     * pixels narrower than the screen; mContext is cast to Activity, so the dialog must be built
     * with an Activity.
     */
    private void showBottomAd(List<AdResponse> adResponses) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), adResponse.getReConfirm());
            adModels.add(adModel);
        }
        MbFlow mbFlow = new MbFlow((Activity) mContext, adModels, ToolUtils.getScreenWidth(true) - 66, new MbFlowListener() {
            @Override
            public void onAdLoad(View v) {

            }

            @Override
            public void onAdShow() {
                isAdShow = true;
            }

            @Override
            public void onAdError(int code, String message) {
                isAdShow = true;
            }

            @Override
            public void onAdRender(View v) {
                // A view that still has a parent cannot be added to another ViewGroup, so the
                // rendered view is detached first.
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeAllViews();
                }
                if (null != flTaskAd) {
                    flTaskAd.removeAllViews();
                    flTaskAd.setVisibility(View.VISIBLE);
                    flTaskAd.addView(v);
                }
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismiss(View v) {
                flTaskAd.setVisibility(View.GONE);
            }
        });
        mbFlow.showFlow();
    }

    /**
     * 点击回调接口
     */
    public interface OnConfirmListener {
        /**
         * 确定点击回调
         */
        void onConfirmClick(TaskResponse.ListsBean bean);

        /**
         * 取消点击回调
         */
        void onCancelClick(TaskResponse.ListsBean bean);
    }

    public void setOnConfirmListener(OnConfirmListener clickListener) {
        listener = clickListener;
    }

    /**
     * Drives the countdown text shown on both tvClose and tvTaskCancel.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //millisInFuture:总时长  countDownInterval:倒计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //剩余秒数
            tvClose.setText((millisUntilFinished / 1000 ) + "s");
            // Integer division shows whole seconds; for example, 4500 ms left displays "4s".
            tvTaskCancel.setText((millisUntilFinished / 1000 ) + "s");
        }

        @Override
        public void onFinish() {
            //倒计时结束
            ivClose.setVisibility(View.VISIBLE);
            tvClose.setText(3+"s");
            tvClose.setVisibility(View.GONE);
            tvTaskCancel.setEnabled(true);
            tvTaskCancel.setText("普通领取");
        }
    }
}
