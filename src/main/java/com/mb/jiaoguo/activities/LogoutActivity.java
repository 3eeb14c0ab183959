/*
 * Shows the account-cancellation explanation and, once the user agrees, deletes the account. The
 * explanation HTML is fetched when the screen starts and loaded into a WebView. Deleting needs the
 * checkbox ticked and then a confirmation dialog. After the server deletes the account, a fresh
 * account is registered and its id, token and user type replace the stored ones. This screen and
 * the personal screen are then closed, a MINE event is posted and a result screen opens.
 */
package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogLogout;
import com.mb.jiaoguo.enums.WebCodeEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.ProtocolResponse;
import com.mb.jiaoguo.utils.FinishActivityManager;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LogoutActivity extends BaseActivity {
	@BindView(R.id.bt_logout)
	Button btLogout;
	@BindView(R.id.cb_login)
	CheckBox cbLogin;
	@BindView(R.id.tv_login_protol)
	TextView tvLoginProtol;
	@BindView(R.id.webview)
	WebView webView;
	/**
	 * Kept as a field so the logout callbacks can dismiss the same dialog that started them.
	 */
	private DialogLogout dialogLogout;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_logout;
	}

	@Override
	protected void initUI() {
		setBaseTopTitle(false, 0, R.string.mine_logout, 0, View.GONE);
		FinishActivityManager.getManager().addActivity(this);
		// Starts loading the explanation as part of setup; until it returns the WebView stays
		// empty.
		getData();
	}

	@Override
	protected void initViewListenner() {
		tvLoginProtol.setOnClickListener(this);
		btLogout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.iv_backBlackBase:
				finish();
				break;
			case R.id.tv_login_protol://注销协议
				startActivity(new Intent(this, ProtocolActivity.class).putExtra("code", WebCodeEnum.LogoutRemark.getCode()));
				break;
			case R.id.bt_logout:
				// Without the checkbox ticked, the dialog is never shown and nothing is sent.
				if (!cbLogin.isChecked()){
					ToastUtils.show("请同意注销协议");
					return;
				}
				dialogLogout = new DialogLogout(this);
				dialogLogout.setOnConfirmListener(new DialogLogout.OnConfirmListener() {
					@Override
					public void onConfirmClick() {
						logout();
					}
				});
				dialogLogout.show();
				break;
		}
	}

	/**
	 * 注销账号
	 */
	private void logout() {
		// The loading dialog stays up across both requests and is closed by whichever callback
		// ends the chain.
		showLoadingDialog();
		UserManager.logoutAccount(new ResponseResultListener<String>() {
			@Override
			public void success(String returnMsg, String message) {
				// The confirmation dialog is closed only after a successful delete; if the delete
				// fails it stays open.
				dialogLogout.dismiss();
				// The new account is requested only after the old one is deleted, so stored
				// credentials are not replaced if the delete fails.
				UserManager.register(new ResponseResultListener<LoginResponse>() {
					@Override
					public void success(LoginResponse returnMsg, String message) {
						dismissLoadingDialog();
						// Each value is written with its own synchronous commit, so all three are
						// saved before the screens below are closed.
						SecurePreferences.getInstance().edit().putString(SpfKey.USERID, returnMsg.getUserId()).commit();
						SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, returnMsg.getAccessToken()).commit();
						SecurePreferences.getInstance().edit().putInt(SpfKey.USERTYPE, returnMsg.getUserType()).commit();
						// Closes screens by class through the manager, in addition to the finish
						// call below for this instance.
						FinishActivityManager.getManager().finishActivity(LogoutActivity.class);
						FinishActivityManager.getManager().finishActivity(PersonalActivity.class);
						// Notifies EventBus subscribers to the MINE key that the account has
						// changed.
						EventBus.getDefault().post(new String(EventKey.MINE));
						startActivity(new Intent(LogoutActivity.this, LogoutInfoActivity.class));
						finish();
					}

					@Override
					public void failed(String resCode, String message) {
						dismissLoadingDialog();
					}
				});
			}

			@Override
			public void failed(String resCode, String message) {
				// A failed delete only closes the loading dialog, leaving the confirmation dialog
				// on screen.
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * 加载注销说明网页内容
	 */
	private void getData() {
		UserManager.getWeb(WebCodeEnum.Logout.getCode(), new ResponseResultListener<ProtocolResponse>() {
			@Override
			public void success(ProtocolResponse returnMsg, String message) {
				// The HTML is loaded as a string with no base URL, as UTF-8 text/html.
				webView.loadDataWithBaseURL(null, returnMsg.getContentHtml(), "text/html", "UTF-8", null);
			}

			@Override
			public void failed(String resCode, String message) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are bound after the superclass onCreate.
		ButterKnife.bind(this);
	}
}
