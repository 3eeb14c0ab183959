/*
 * Withdrawal screen that loads the balance and the withdrawal options, lets the user pick one
 * amount and one payout channel, and submits the withdrawal. The chosen channel is held in type
 * and the chosen amount in currentResponse, and withDraw reads both. When the cached preference
 * flag says the chosen channel is not bound yet, the button first runs a binding flow, and each
 * flow ends by calling withDraw. The Alipay flow runs an AuthTask on a background thread that
 * reports back through mHandler; the other flow sends a SendAuth request and continues when a
 * String event reaches refreshUser. An interstitial ad is requested only while the WITHDREINSERT
 * preference is false, and showing it sets that preference to true.
 */
package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.AuthTask;
import com.mb.adsdk.interfaces.MbInsertListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbInsert;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.WithDrawAdapter;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.enums.WithDrawEnum;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.AuthResult;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.AlipayResponse;
import com.mb.jiaoguo.networds.responses.MineResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.networds.responses.WithDrawResponse;
import com.mb.jiaoguo.utils.OrderInfoUtil2_0;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WithDrawActivity extends BaseActivity{
    @BindView(R.id.recycler_withdraw)
    RecyclerView recyclerWithdraw;
    @BindView(R.id.iv_withdraw_zfb)
    ImageView ivWithdrawZfb;
    @BindView(R.id.rl_withdraw_zfb)
    RelativeLayout rlWithdrawZfb;
    @BindView(R.id.iv_withdraw_wx)
    ImageView ivWithdrawWx;
    @BindView(R.id.rl_withdraw_wx)
    RelativeLayout rlWithdrawWx;
    @BindView(R.id.bt_withdraw)
    Button btWithdraw;
    @BindView(R.id.tv_withdraw_money)
    TextView tvWithdrawMoney;
    @BindView(R.id.tv_withdraw_tip)
    TextView tvWithdrawTip;
    private List<WithDrawResponse> withDrawResponses = new ArrayList<>();
    private WithDrawAdapter withDrawAdapter;
    /**
     * Starts on the WX channel, so the first payType call in initUI highlights that row; the two
     * channel rows in onClick switch it.
     */
    private int type = WithDrawEnum.WX.getType();
    /**
     * Message code that mHandler matches to recognise the auth result posted by getBandAlipy's
     * worker thread.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private MbInsert mbInsert;
    /**
     * Set only by adapterClickListener. It stays null until the user taps an option, and the
     * withdraw button checks for that before anything else runs.
     */
    private WithDrawResponse.SettingsBean currentResponse;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initUI() {
        setBaseTopTitle(false,0,R.string.withdraw,R.string.withdraw_record,0);
        // EventBus rejects a second registration of the same subscriber, so the check avoids that;
        // registering lets refreshUser receive the binding event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerWithdraw.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the same withDrawResponses list that getWithDraw later refills
        // in place.
        recyclerWithdraw.setAdapter(withDrawAdapter = new WithDrawAdapter(this, withDrawResponses, adapterClickListener));
        payType();
        Boolean withdrawInsert = SecurePreferences.getInstance().getBoolean(SpfKey.WITHDREINSERT, false);
        if (!withdrawInsert) {
            // Only a non-empty ad list shows a loading dialog and goes to insertAd, whose error
            // and show callbacks dismiss it; a failed request is ignored.
            UserManager.getAd(AdDataEnum.WithInsert.getCode(), new ResponseResultListener<List<AdResponse>>() {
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
        // One dialog covers both requests and is dismissed by the balance success, the user-info
        // failure, or either outcome of getWithDraw.
        showLoadingDialog();
        taskAccount();
        getWithDraw();
        // The tip text comes from preferences; an empty value hides the view instead of showing
        // blank text.
        String withdrawRemark = SecurePreferences.getInstance().getString(SpfKey.WITHDREMARK, "");
        if (!TextUtils.isEmpty(withdrawRemark)) {
            tvWithdrawTip.setText(withdrawRemark);
        } else {
            tvWithdrawTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewListenner() {
        rlWithdrawZfb.setOnClickListener(this);
        rlWithdrawWx.setOnClickListener(this);
        btWithdraw.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_backBlackBase:
                this.finish();
                break;
            case R.id.rl_withdraw_zfb:
                type = WithDrawEnum.ZFB.getType();
                payType();
                break;
            case R.id.rl_withdraw_wx:
                type = WithDrawEnum.WX.getType();
                payType();
                break;
            case R.id.bt_withdraw:
                // Without a selected amount the click only shows a toast, so withDraw never runs
                // with a null currentResponse from this path.
                if (currentResponse==null){
                    ToastUtils.show("请选择提现金额");
                    return;
                }
                if (type ==WithDrawEnum.ZFB.getType()){
                    // BINDALIPY is refreshed by taskAccount. When it is false, the chain is
                    // getAplipay, getBandAlipy, mHandler, bandAlipy, and finally withDraw.
                    Boolean isBindAlipy = SecurePreferences.getInstance().getBoolean(SpfKey.BINDALIPY, false);
                    if (!isBindAlipy) {
                        getAplipay();
                    } else {
                        withDraw();
                    }
                }else {
                    // USERBINGWX is refreshed by the getMineInfo call in taskAccount. When it is
                    // false, BINGWX is stored as true before the auth request, and the withdrawal
                    // continues later in refreshUser.
                    Boolean isBindWX = SecurePreferences.getInstance().getBoolean(SpfKey.USERBINGWX, false);
                    if (!isBindWX) {
                        SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINGWX, true).commit();
                        if (ToolUtils.isWeixinAvilible(this)) {
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "dayvideo";
                            MyApplication.mWXApi.sendReq(req);
                        } else {
                            // If the app is missing, only a toast is shown. BINGWX stays true and
                            // no withdrawal happens.
                            ToastUtils.show("您未安装微信");
                        }
                    } else {
                        withDraw();
                    }
                }
                break;
            case R.id.tv_baseTopTitleRight:{
                startActivity(new Intent(this,WithdrawRecordActivity.class));
            }
                break;
        }
    }

    /**
     * Keeps the two channel rows exclusive: only the row matching type is selected and shows its
     * ImageView.
     */
    private void payType(){
        if (type==WithDrawEnum.ZFB.getType()){
            rlWithdrawWx.setSelected(false);
            ivWithdrawWx.setVisibility(View.GONE);
            rlWithdrawZfb.setSelected(true);
            ivWithdrawZfb.setVisibility(View.VISIBLE);
        }else {
            rlWithdrawWx.setSelected(true);
            ivWithdrawWx.setVisibility(View.VISIBLE);
            rlWithdrawZfb.setSelected(false);
            ivWithdrawZfb.setVisibility(View.GONE);
        }
    }

  /**
   * Fetches the auth parameters from the server. A failure is silent, so the click then has no
   * visible effect.
   */
  private void getAplipay(){
      UserManager.getBindAplipy(new ResponseResultListener<AlipayResponse>() {
          @Override
          public void success(AlipayResponse returnMsg, String message) {
              getBandAlipy(returnMsg);
          }

          @Override
          public void failed(String resCode, String message) {

          }
      });
  }

    /**
     * The auth string is the map from buildAuthInfoMap joined by buildOrderParam, followed by "&"
     * and the signature taken from the server response. authV2 is run on a new thread, and its
     * result map is handed to mHandler as an SDK_AUTH_FLAG message so it is handled on the main
     * thread.
     */
    public void  getBandAlipy(AlipayResponse alipayResponse) {
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(alipayResponse.getPid(), alipayResponse.getApp_id(),alipayResponse.getTarget_id(), true);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
        String authInfo = info + "&" +alipayResponse.getSign();
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(WithDrawActivity.this);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs it, which is the main
     * thread when the activity is created, so handleMessage can touch views and start requests.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // The user id goes to bandAlipy only when both the status and the result code
                    // equal the values checked here; any other result ends silently.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(),"200")) {
                        // 获取alipy_open_id，支付宝的user_id
                        SystemOutClass.syso("支付回调",authResult.getResultCode());
                        bandAlipy(authResult.getUserId());

                    }

                    break;
                }

                default:
                    break;
            }
        }
    };
    private void bandAlipy(String alipyId){
        UserManager.bindAlipy(alipyId, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                // Caching the flag lets later clicks skip the auth flow and go straight to
                // withDraw.
                SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINDALIPY,true).commit();
                withDraw();
            }
            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * Clears and refills the shared list rather than replacing it, so the adapter and
     * adapterClickListener keep seeing the same list object.
     */
    private void getWithDraw(){
        UserManager.taskWithDraw(new ResponseResultListener<List<WithDrawResponse>>() {
            @Override
            public void success(List<WithDrawResponse> returnMsg, String message) {
                dismissLoadingDialog();
                withDrawResponses.clear();
                withDrawResponses.addAll(returnMsg);
                withDrawAdapter.setData(withDrawResponses,true);
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends two independent requests. The account response sets BINDALIPY from whether the Alipay
     * account is empty or null, and the user info sets USERBINGWX from whether the open id is
     * empty or null.
     */
    public void taskAccount(){
        UserManager.taskAccount(new ResponseResultListener<TaskAcountResponse>() {
            @Override
            public void success(TaskAcountResponse returnMsg, String message) {
                dismissLoadingDialog();
                tvWithdrawMoney.setText(String.valueOf(returnMsg.getBalance()));
                if (TextUtils.isEmpty(returnMsg.getAlipayAccount())){
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINDALIPY,false).commit();
                }else {
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINDALIPY,true).commit();
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        UserManager.getMineInfo(new ResponseResultListener<MineResponse>() {
            @Override
            public void success(MineResponse returnMsg, String message) {
                if (TextUtils.isEmpty(returnMsg.getOpenId())){
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.USERBINGWX,false).commit();
                }else {
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.USERBINGWX,true).commit();
                }
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Selection is matched by id across every group. For example, tapping a setting with id 5
     * marks each setting with id 5 as selected, clears all the others and stores the match in
     * currentResponse. If the same id appears in two groups, both are marked and currentResponse
     * ends up as the last one iterated.
     */
    AdapterClickListener adapterClickListener = new AdapterClickListener<WithDrawResponse.SettingsBean>() {
        @Override
        public void setOnItemClickListener(int position, WithDrawResponse.SettingsBean bean) {
           for (WithDrawResponse withDrawResponse: withDrawResponses){
              for (WithDrawResponse.SettingsBean settingsBean: withDrawResponse.getSettings()){
                  if (settingsBean.getId().equals(bean.getId())){
                      settingsBean.setSelect(true);
                      currentResponse = settingsBean;
                  }else {
                      settingsBean.setSelect(false);
                  }
              }
           }
            withDrawAdapter.setData(withDrawResponses,false);
        }
    };

    /**
     * Callers must have set currentResponse, because its option and id are sent together with
     * type. On success it refreshes the balance, posts TASK_BILL and MINE and opens the result
     * screen; on failure it refreshes the balance and closes the dialog.
     */
    public void withDraw(){
        showLoadingDialog();
        UserManager.withDraw(currentResponse.getOption(), currentResponse.getId(), type, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                taskAccount();
                EventBus.getDefault().post(new String(EventKey.TASK_BILL));
                startActivity(new Intent(WithDrawActivity.this, WithDrawResultActivity.class));
                EventBus.getDefault().post(new String(EventKey.MINE));
            }

            @Override
            public void failed(String resCode, String message) {
                taskAccount();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Receives every String posted on the default bus; only BING_WEIXIN triggers the binding, and
     * any other string is ignored.
     */
    @Subscribe
    public void  refreshUser(String refresh){
        if (refresh.equals(EventKey.BING_WEIXIN)){
            bingWX();
        }
    }

    private void bingWX(){
        // Reads the code stored under WEIXINCODE, or "" if nothing was stored, and sends it to
        // saveWX. On success it posts MINE and continues to withDraw.
        String wxCode = SecurePreferences.getInstance().getString(SpfKey.WEIXINCODE, "");
        UserManager.saveWX(wxCode, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {

                EventBus.getDefault().post(new String(EventKey.MINE));
                withDraw();
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * Turns each AdResponse into an AdModel in list order. The ad is shown as soon as onAdCache
     * reports it is cached, and onAdShow sets WITHDREINSERT so later visits skip the ad request.
     */
    private void insertAd(List<AdResponse> adResponses) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(),
                    adResponse.getCodeNo(),
                    adResponse.getReConfirm());
            adModels.add(adModel);
        }
        mbInsert = new MbInsert(this, adModels, new MbInsertListener() {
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
                mbInsert.showInsert();
            }

            @Override
            public void onAdShow() {
                dismissLoadingDialog();
                SecurePreferences.getInstance().edit().putBoolean(SpfKey.WITHDREINSERT, true).commit();
            }

            @Override
            public void onAdDismiss() {

            }
        });
        // Loading starts only after mbInsert is assigned, because onAdCache reads that field to
        // show the ad.
        mbInsert.loadInsert();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through WithDrawActivity_ViewBinding.
        ButterKnife.bind(this);
    }

}
