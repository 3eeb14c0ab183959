/*
 * Builds a daily sign-in reward dialog from one DaySignResponse in the constructor: two colored
 * summary lines, a seven-column grid of day items with up to three markers over the big ones, and
 * buttons that notify an OnConfirmListener and then close the dialog. On each show with ad entries
 * it loads a feed ad into flTaskAd and runs a countdown that keeps tvNormal disabled; without ads,
 * tvNormal appears at once. Back presses and outside touches do not close it.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbFlow;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.adapter.DayLoginAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.DaySignResponse;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogDayLogin extends Dialog {

    /**
     * Used to inflate the layout, build the grid adapter and create the ad loader.
     */
    private Activity mContext;

    /**
     * Null until a show with ad entries; each such show replaces it, and dismiss() cancels the
     * current one.
     */
    private MyCount myCount;

    private DaySignResponse daySignResponse;

    @BindView(R.id.tv_bean)
    TextView tvBean;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.iv_task)
    ImageView ivTask;
    @BindView(R.id.tv_double)
    TextView tvDouble;
    @BindView(R.id.ll_sure)
    LinearLayout llSure;
    @BindView(R.id.fl_task_ad)
    FrameLayout flTaskAd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bean1)
    TextView tvBean1;
    @BindView(R.id.tv_bean2)
    TextView tvBean2;
    @BindView(R.id.tv_bean3)
    TextView tvBean3;
    @BindView(R.id.tv_normal)
    TextView tvNormal;

    /**
     * Counts the big items placed so far to pick the marker view: 0 for tvBean1, 1 for tvBean2,
     * higher for tvBean3.
     */
    private int pageIndex = 0;
    private int pageWith = 0;

    /**
     * All setup runs here, so daySignResponse and its items and flows lists must be non-null.
     */
    public DialogDayLogin(Activity context, DaySignResponse daySignResponse) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.daySignResponse = daySignResponse;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_daylogin, null);
        Window window = getWindow();
        // Zero decor padding lets the width below be the dialog's full width: screen width less
        // Constants.dialogWidth in pixels.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(Constants.dialogWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        // The span starts after the 4-character prefix and runs to the end, so it colors the
        // amount and the trailing unit whatever the amount's length.
        SpannableString ssp = new SpannableString("恭喜获得" + daySignResponse.getBean() + "金豆");
        ssp.setSpan(new ForegroundColorSpan(Color.parseColor("#FD3C1D")), 4, ssp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBean.setText(ssp);

        SpannableString daySsp = new SpannableString("已连续登录" + daySignResponse.getDays()+"天，明天可获得"+daySignResponse.getTomBean()+"金豆");
        // The day count follows the 5-char prefix and tomorrow's beans follow the 7 chars after it,
        // so both spans move with the count's digits.
        int dayDigits = String.valueOf(daySignResponse.getDays()).length();
        // Example: 12 days gives dayDigits 2, a first span over characters 5 to 7, and a second
        // span from 14 to the end.
        daySsp.setSpan(new ForegroundColorSpan(Color.parseColor("#FD3C1D")), 5, 5 + dayDigits, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        daySsp.setSpan(new ForegroundColorSpan(Color.parseColor("#FD3C1D")), 12 + dayDigits, daySsp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDay.setText(daySsp);

        // Splits the width left after Constants.dialogWidth and a 20-unit allowance into seven
        // columns, matching the grid below; integer division drops the remainder.
        pageWith = (ToolUtils.getScreenWidth(true) - Constants.dialogWidth - 20) / 7;
        // Without a double option, only the plain claim button remains.
        if (!daySignResponse.isIsDouble()) {
            llSure.setVisibility(View.GONE);
            tvNormal.setText("领取");
        }
        for (DaySignResponse.ItemsBean itemsBean : daySignResponse.getItems()) {
            int index = daySignResponse.getItems().indexOf(itemsBean);
            // Centers a 50-unit marker on its column: column start, plus the 10-unit edge offset,
            // plus half a column, less half the marker. Example: pageWith 42 and index 3 give 126
            // + 10 + 21 - 25 = 132.
            int pageX = pageWith * index + 10 + pageWith / 2 - 25;
            // Only big items get a marker; a fourth or later big item reuses tvBean3 and replaces
            // its layout params.
            if (itemsBean.isIsBig()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ToolUtils.dip2px(50), WindowManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ToolUtils.dip2px(pageX), 0, 0, 0);
                if (pageIndex == 0) {
                    tvBean1.setVisibility(View.VISIBLE);
                    tvBean1.setLayoutParams(layoutParams);
                    // Items with status 2 show their marker at half opacity.
                    if (itemsBean.getStatus() == 2) {
                        tvBean1.setAlpha(0.5f);
                    }
                } else if (pageIndex == 1) {
                    tvBean2.setVisibility(View.VISIBLE);
                    tvBean2.setLayoutParams(layoutParams);
                    if (itemsBean.getStatus() == 2) {
                        tvBean2.setAlpha(0.5f);
                    }
                } else {
                    tvBean3.setVisibility(View.VISIBLE);
                    tvBean3.setLayoutParams(layoutParams);
                    if (itemsBean.getStatus() == 2) {
                        tvBean3.setAlpha(0.5f);
                    }
                }
                pageIndex++;
            }
        }

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        // Grid clicks go to adapterClickListener below.
        recyclerView.setAdapter(new DayLoginAdapter(mContext, daySignResponse.getItems(), adapterClickListener));

        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onDoubleClick();
                    dismiss();
                }
            }
        });

        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNormalClick();
                    dismiss();
                }
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs on every show, so showing the dialog again reloads the ad and restarts the
                // countdown, which ticks each second for Constants.AD_CANCLE milliseconds.
                if (!daySignResponse.getFlows().isEmpty()) {
                    getFlowAd(daySignResponse.getFlows());
                    myCount = new MyCount(Constants.AD_CANCLE, 1000);
                    myCount.start();
                } else {
                    tvNormal.setVisibility(View.VISIBLE);
                }
            }
        });

        //取消系统返回功能
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the click handlers' dismiss() calls are
                // what close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * onDoubleClick comes from llSure and from any grid item; onNormalClick comes from tvNormal.
     */
    public interface OnConfirmListener {
        void onDoubleClick();

        void onNormalClick();
    }

    private OnConfirmListener listener;

    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void dismiss() {
        // The countdown ends with the dialog; showing it again starts a new one.
        if (myCount != null) {
            myCount.cancel();
        }
        super.dismiss();
    }

    /**
     * Any grid item click, whatever its position, acts like the double button.
     */
    AdapterClickListener adapterClickListener = new AdapterClickListener() {
        @Override
        public void setOnItemClickListener(int position, Object obj) {
            if (listener != null) {
                listener.onDoubleClick();
                dismiss();
            }
        }
    };

    /**
     * 初始化信息流广告
     */
    private void getFlowAd(List<AdResponse> adResponses) {
        // This is the same width that is split into grid columns above.
        int screenWidth = ToolUtils.getScreenWidth(true) - Constants.dialogWidth - 20;
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), adResponse.getReConfirm());
            adModels.add(adModel);
        }
        MbFlow mbFlow = new MbFlow(mContext, adModels, screenWidth, new MbFlowListener() {
            @Override
            public void onAdError(int code, String message) {
                // Errors are only logged; the countdown still unlocks tvNormal.
                SystemOutClass.syso("信息流", code + "," + message);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdLoad(View view) {
                // A view that has a parent cannot be added elsewhere, so the old parent is emptied
                // first, along with any other children it has.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                // Replaces any earlier ad view and reveals the container.
                if (flTaskAd != null) {
                    flTaskAd.removeAllViews();
                    flTaskAd.addView(view);
                    flTaskAd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdRender(View view) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdDismiss(View view) {
                flTaskAd.removeAllViews();
                flTaskAd.setVisibility(View.GONE);
                flTaskAd.setVisibility(View.GONE);
            }
        });
        // Starts loading; results come through the callbacks above.
        mbFlow.showFlow();
    }

    /**
     * 倒计时
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Keeps tvNormal visible but disabled and shows the whole seconds left, rounded down:
         * 4,999 ms reads 4s.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvNormal.setVisibility(View.VISIBLE);
            tvNormal.setEnabled(false);
            tvNormal.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // The label depends on isIsDouble(), the same way as in initalize() when there is no
            // double option.
            tvNormal.setEnabled(true);
            if (!daySignResponse.isIsDouble()) {
                tvNormal.setText("领取");
            } else {
                tvNormal.setText("不翻倍");
            }
        }
    }

}
