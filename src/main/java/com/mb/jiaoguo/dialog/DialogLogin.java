/*
 * Bottom-anchored login dialog that offers WeChat login or another login screen, both gated on the
 * agreement checkbox. WeChat login resets the BINGWX preference and sends a WeChat auth request
 * when the app is installed, leaving this dialog open; the other route opens LoginActivity and
 * dismisses. The two policy links open ProtocolActivity with a page code. Analytics events under
 * UMengKey.LOGIN mark construction, each login choice and every dismissal.
 */
package com.mb.jiaoguo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.LoginActivity;
import com.mb.jiaoguo.activities.ProtocolActivity;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.enums.WebCodeEnum;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class DialogLogin extends Dialog {

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_protol)
    TextView tvProtol;

    private Context mContext;

    public DialogLogin(Context context) {
        super(context, R.style.mydialog);
        mContext = context;
        initalize();
    }

    private void initalize() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, view);
        // Touching outside closes the dialog, which also records the close event below.
        setCanceledOnTouchOutside(true);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked agreement box blocks both login routes with the same toast.
                if (cbLogin.isChecked()) {
                    //友盟统计
                    HashMap<String, String> map = new HashMap<>();
                    map.put("wxLogin", "微信登录");
                    MobclickAgent.onEvent(mContext, UMengKey.LOGIN, map);
                    // commit() writes synchronously, so the flag is stored before the auth request
                    // goes out.
                    SecurePreferences.getInstance().edit().putBoolean(SpfKey.BINGWX, false).commit();
                    // Without WeChat installed only a toast is shown; the analytics event and the
                    // preference write have already happened.
                    if (ToolUtils.isWeixinAvilible(mContext)) {
                        SendAuth.Req req = new SendAuth.Req();
                        // The scope asks for user info, and the state string is returned with the
                        // auth response.
                        req.scope = "snsapi_userinfo";
                        req.state = "dayvideo";
                        MyApplication.mWXApi.sendReq(req);
                    } else {
                        ToastUtils.show("您未安装微信，请安装微信");
                    }

                } else {
                    ToastUtils.show("请同意服务协议和隐私政策");
                }
            }
        });
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbLogin.isChecked()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("otherLogin", "其他登录");
                    MobclickAgent.onEvent(mContext, UMengKey.LOGIN, map);
                    // The activity starts before dismiss(), which then records the close event.
                    mContext.startActivity(new Intent(getContext(), LoginActivity.class));
                    dismiss();
                } else {
                    ToastUtils.show("请同意服务协议和隐私政策");
                }
            }
        });
        //隐私协议
        tvPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links send the page code under the extra key "code"; the agreement box is
                // not required to open them.
                mContext.startActivity(new Intent(getContext(), ProtocolActivity.class).putExtra("code", WebCodeEnum.Privacy.getCode()));
            }
        });
        //服务协议
        tvProtol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(getContext(), ProtocolActivity.class).putExtra("code", WebCodeEnum.Service.getCode()));
            }
        });

        //友盟统计
        HashMap<String,String> map = new HashMap<>();
        // This event is recorded when the dialog is constructed, not when show() is called.
        map.put("show" ,"登录弹窗");
        MobclickAgent.onEvent(mContext, UMengKey.LOGIN, map);

        // Runs on every dismissal, whether it comes from the other-login button or an outside
        // touch.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //友盟统计
                HashMap<String,String> map = new HashMap<>();
                map.put("close" ,"关闭登录");
                MobclickAgent.onEvent(mContext, UMengKey.LOGIN, map);
            }
        });
    }
}
