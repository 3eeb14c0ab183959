/*
 * Screen shown after a successful withdrawal. It reads the stored user id and requests the ad
 * groups. A group whose code matches WithDraw becomes a banner placed in flWithdrawAd, and a group
 * matching WithDrawG becomes a full-screen ad shown as soon as it is cached. The comment button
 * passes this package name to ToolUtils.toMarket, and onDestroy releases whichever ad objects were
 * created.
 */
package com.mb.jiaoguo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.adsdk.interfaces.MbBannerListener;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbBanner;
import com.mb.adsdk.tools.MbFullScreen;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdGatherResponse;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class WithDrawResultActivity extends BaseActivity {
    @BindView(R.id.bt_comment)
    Button btComment;
    @BindView(R.id.fl_withdraw_ad)
    FrameLayout flWithdrawAd;
    private MbBanner mbBanner;
    private MbFullScreen mbFullScreen;
    private String userId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_with_draw_result;
    }

    @Override
    protected void initUI() {
        setBaseTopTitle(false,0,R.string.withdraw_success,0,View.GONE);
        // Read before getAd so that showAd can put it into each banner AdModel; it falls back to
        // "" when absent.
        userId = SecurePreferences.getInstance().getString(SpfKey.USERID, "");
        getAd();
    }

    @Override
    protected void initViewListenner() {
        btComment.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_backBlackBase:
                this.finish();
                break;
            case R.id.bt_comment:
                ToolUtils.toMarket(getPackageName());

                break;
        }
    }

    private void getAd(){
        UserManager.getAdGether(new ResponseResultListener<List<AdGatherResponse>>() {
            @Override
            public void success(List<AdGatherResponse> returnMsg, String message) {
                // Groups whose advs is null or empty are skipped, and codes matching neither enum
                // are ignored, so each matching group starts its own ad.
                for (AdGatherResponse adGatherResponse:returnMsg){
                    if (adGatherResponse.getAdvs()!=null&&adGatherResponse.getAdvs().size()>0){
                        if (adGatherResponse.getCode().equals(AdDataEnum.WithDraw.getCode())){
                            showAd(adGatherResponse.getAdvs());
                        }else if (adGatherResponse.getCode().equals(AdDataEnum.WithDrawG.getCode())){
                            getScreenAd(adGatherResponse.getAdvs());
                        }
                    }

                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    private void getScreenAd(List<AdResponse> adResponses){
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            // Full-screen models get "" in the third argument, where the banner passes userId.
            AdModel adModel = new AdModel(adResponse.getPlat(),
                    adResponse.getCodeNo(),
                    "",
                    adResponse.getReConfirm());
            adModels.add(adModel);
        }
        // The dialog stays up until the ad reports either an error or a show.
        showLoadingDialog();
        mbFullScreen = new MbFullScreen(this, adModels, new MbInsertListener() {
            @Override
            public void onAdError(int errCode, String msg) {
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
                mbFullScreen.showFullScreen();
            }
            @Override
            public void onAdShow() {
                dismissLoadingDialog();
            }

            @Override
            public void onAdDismiss() {

            }
        });
        mbFullScreen.loadFullScreen();
    }

    private void showAd(List<AdResponse> adResponses){
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adRespons : adResponses) {
            AdModel adModel = new AdModel(adRespons.getPlat(),
                    adRespons.getCodeNo(),
                    userId,
                    adRespons.getReConfirm());
            adModels.add(adModel);
        }
        // The banner is requested at the width returned by ToolUtils.getScreenWidth(true).
        mbBanner = new MbBanner(this, adModels, ToolUtils.getScreenWidth(true), new MbBannerListener() {
            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onAdDismiss(View view) {
                // A dismissed banner hides the whole container.
                flWithdrawAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdLoad(View view) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdRender(View view) {
                // The container is emptied before each render, so only the newest banner view is
                // ever inside it.
                if(flWithdrawAd!=null){
                    flWithdrawAd.removeAllViews();
                    flWithdrawAd.setVisibility(View.VISIBLE);
                    flWithdrawAd.addView(view);
                }

            }
        });
        mbBanner.showBanner();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ad object is created only if its group arrived, so either may still be null here.
        if (mbBanner!=null){
            mbBanner.isDestroy();
        }
        if (mbFullScreen!=null){
            mbFullScreen.isDestroy();
        }
    }
}
