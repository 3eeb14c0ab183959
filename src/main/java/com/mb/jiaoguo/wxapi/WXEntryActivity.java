/*
 * Receives WeChat's answers: onCreate passes the launch intent to the shared MyApplication.mWXApi,
 * which reports the answer to onReq or onResp, and the activity then finishes at once. An
 * authorization answer stores its code and posts a bind or a login event, chosen by a stored flag.
 * A mini-program answer posts its extMsg as a task event for the page that the stored routine type
 * names.
 */
package com.mb.jiaoguo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.networds.requests.EventBusRequest;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：授权登录/绑定微信的 code，和小程序返回
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mWXApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            // 用户拒绝或取消授权时没有 code
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // commit() writes synchronously, so the code is stored before the event below is
                // posted and its subscribers can read it.
                SecurePreferences.getInstance().edit().putString(SpfKey.WEIXINCODE, ((SendAuth.Resp) baseResp).code).commit();
                // BINGWX 由发起授权的一方写入：个人资料页、提现页为绑定，登录弹窗为登录
                if (SecurePreferences.getInstance().getBoolean(SpfKey.BINGWX, false)) {
                    // Posted as a String, so only subscribers that take a String event receive it
                    // and compare its value.
                    EventBus.getDefault().post(new String(EventKey.BING_WEIXIN));
                } else {
                    EventBus.getDefault().post(new String(EventKey.WEIXIN_LOGIN));
                }
            }
        } else if (baseResp instanceof WXLaunchMiniProgram.Resp) {
            // 1 任务页做任务，2 我的页做任务，3 已完成的任务再打开（不上报）
            int routineType = SecurePreferences.getInstance().getInt(SpfKey.SROUTINETYPE, 0);
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            // Routine type 0 is the default when nothing is stored; like 3 or any other value, it
            // posts nothing.
            if (routineType == 1) {
                EventBus.getDefault().post(new EventBusRequest(EventKey.EVENT_TASK_MBMOBIE, extMsg));
            } else if (routineType == 2) {
                EventBus.getDefault().post(new EventBusRequest(EventKey.EVENT_MINE_MBMOBIE, extMsg));
            }
        }
    }
}
