/*
 * Shows a reward-claim dialog that displays the bean count from an AdKingResponse and, when the
 * response carries advs, offers a double claim next to a plain claim. setData must be called after
 * construction to fill the views. When flows are also present, setData hides the close icon,
 * starts a MyCount countdown that keeps the plain-claim row disabled until it ends, and asks
 * MbFlow for a bottom ad. Either claim tap hands the response last given to setData to the
 * OnConfirmListener and then dismisses. The isAdShow flag is shared by setData and the ad
 * callbacks so that only one ad request is outstanding at a time.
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
import com.mb.jiaoguo.networds.responses.AdKingResponse;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogMineTask extends Dialog {
    private Context mContext;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_double)
    TextView tvDouble;
    @BindView(R.id.ll_sure)
    LinearLayout llSure;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_task_cancel)
    TextView tvTaskCancel;
    @BindView(R.id.iv_task)
    ImageView ivTask;
    @BindView(R.id.fl_task_ad)
    FrameLayout flTaskAd;

    private OnConfirmListener listener;
    private MyCount myCount;
    /**
     * Null until setData runs; both claim taps pass it back unchanged.
     */
    private AdKingResponse adKingResponse;
    /**
     * Starts true so the first setData with flows requests an ad. It is cleared when a request
     * goes out and set again only by onAdError or onAdShow, so setData calls made in between do
     * not start a second request.
     */
    private boolean isAdShow=true;

    public DialogMineTask(Context mContext) {
        super(mContext, R.style.mydialog);
        this.mContext = mContext;
        initalize();
    }


    /**
     * Runs once from the constructor, so the bound views exist before setData can touch them;
     * listeners are attached to the bound fields, so binding has to come first.
     */
    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_task, null);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is ToolUtils.getScreenWidth(false) less ToolUtils.dip2px(60); for example, a
        // screen width of 1080 and a conversion of 180 give 900. The height follows the content.
        attributes.width = ToolUtils.getScreenWidth(false) - ToolUtils.dip2px(60);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        setContentView(view);
        // Binding looks the views up in the inflated layout, so it must follow setContentView;
        // until then every @BindView field is null.
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

        tvTaskCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row is the plain claim and reports the same response as the confirm row;
                // both call the listener directly, so setOnConfirmListener has to run before
                // either tap.
                listener.onCancelClick(adKingResponse);
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing notifies no listener.
                dismiss();
            }
        });
        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmClick(adKingResponse);
                dismiss();
            }
        });

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface edialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes both its down and up events, so the
                // back button never cancels this dialog; other keys fall through to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setData(AdKingResponse adKingResponse) {
        this.adKingResponse = adKingResponse;

       // Shows the bean value with a leading plus sign, so a bean of 50 shows +50.
       tvNumber.setText("+"+adKingResponse.getBean());

        // An empty advs list selects the single-claim layout; any entry selects the double-claim
        // layout and shows the plain-claim row.
        if (!adKingResponse.getAdvs().isEmpty()) {
            ivTask.setVisibility(View.VISIBLE);
            tvDouble.setText("领取双倍");
            tvTaskCancel.setVisibility(View.VISIBLE);


            // With flows present, the close icon and the plain-claim option are withheld until the
            // countdown ends. A new timer is started on every call, and any earlier one is
            // cancelled.
            if (adKingResponse.getFlow()!=null&&adKingResponse.getFlow().size()>0) {
                // While the countdown runs, the close icon is swapped for tvClose, which MyCount
                // updates every second.
                ivClose.setVisibility(View.GONE);
                tvClose.setVisibility(View.VISIBLE);
                tvTaskCancel.setEnabled(false);
                if (myCount != null) {
                    myCount.cancel();
                }
                myCount = new MyCount(Constants.AD_CANCLE, 1000);
                myCount.start();
                if (isAdShow){
                    isAdShow=false;
                    showBottomAd(adKingResponse.getFlow());
                }
            }
        } else {
            // Without advs, the cancel row is hidden and neither a countdown nor an ad request is
            // started.
            ivTask.setVisibility(View.GONE);
            tvDouble.setText("领取");
            tvTaskCancel.setVisibility(View.GONE);
        }
    }


    /**
     * Converts each AdResponse into an AdModel with an empty third argument, passes the list to
     * MbFlow with a width of getScreenWidth(true) minus 66, and shows the flow. The cast needs the
     * constructor's Context to be an Activity.
     */
    private void showBottomAd(List<AdResponse> adList) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adList) {
            AdModel adModel = new AdModel(adResponse.getPlat(),
                    adResponse.getCodeNo(),
                    "",
                    adResponse.getReConfirm());
            adModels.add(adModel);
        }
        MbFlow mbFlow = new MbFlow((Activity) mContext,
                adModels,
                ToolUtils.getScreenWidth(true) - 66,
                new MbFlowListener() {
                    @Override
                    public void onAdError(int unionCode, String message) {
                        // An error re-arms isAdShow, so the next setData with flows tries again.
                        isAdShow=true;
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismiss(View view) {
                        flTaskAd.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAdLoad(View view) {

                    }

                    @Override
                    public void onAdShow() {
                        isAdShow=true;
                    }

                    @Override
                    public void onAdRender(View view) {
                        // removeAllViews keeps only the newest rendered ad in the container.
                        if (flTaskAd!=null){
                            flTaskAd.removeAllViews();
                            flTaskAd.setVisibility(View.VISIBLE);
                            flTaskAd.addView(view);
                        }
                    }

                }

        );
        mbFlow.showFlow();
    }

    /**
     * Writes the remaining whole seconds to both tvClose and the cancel row. When it ends, it
     * restores the close icon and enables the plain claim.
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
            // Integer division truncates, so 2500 ms left shows 2s, and the label reads 0s during
            // the last second before onFinish.
            tvClose.setText(millisUntilFinished / 1000 + "s");
            tvTaskCancel.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            ivClose.setVisibility(View.VISIBLE);
            // Resets the text before hiding the label, so it reads 3s if it is shown again before
            // the next tick.
            tvClose.setText("3s");
            tvClose.setVisibility(View.GONE);

            tvTaskCancel.setEnabled(true);
            // The label is replaced because onTick had overwritten it with seconds.
            tvTaskCancel.setText("普通领取");
        }
    }



    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Both callbacks receive the response last passed to setData, and the dialog dismisses itself
     * right after either one returns.
     */
    public interface OnConfirmListener {
        void onCancelClick(AdKingResponse info);

        void onConfirmClick(AdKingResponse info);
    }




}
