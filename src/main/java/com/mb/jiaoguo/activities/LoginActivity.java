/*
 * Collects a mobile number, checks it and requests a verification code, then opens the code-entry
 * screen. The intent extra "type" picks the mode: 0 is register or login, and 1 is binding a
 * phone, which also changes the prompt. The number field is formatted with spaces as the user
 * types. Those spaces stay during the length check and are removed only before the request.
 */
package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.enums.CodeEnum;
import com.mb.jiaoguo.enums.WebCodeEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.utils.FinishActivityManager;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.view.AddSpaceTextWatcher;

public class LoginActivity extends BaseActivity {
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.bt_login_next)
	Button btLoginNext;
	@BindView(R.id.cb_login)
	CheckBox cbLogin;
	@BindView(R.id.tv_login_protol)
	TextView tvLoginProtol;
	@BindView(R.id.tv_login_private)
	TextView tvLoginPrivate;
	/**
	 * Formats etPhone as a phone number while the user types; created in initUI.
	 */
	private AddSpaceTextWatcher addSpaceTextWatcher;
	private String phone;
	/**
	 * 0 asks for a register code and 1 for a bind-mobile code; it is also forwarded to
	 * CodeActivity.
	 */
	private int type = 0;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initUI() {
		// Registering with FinishActivityManager lets other screens close this activity by class.
		FinishActivityManager.getManager().addActivity(this);
		type = getIntent().getIntExtra("type", 0);
		if (type == 1){
			tvPhone.setText("请绑定您的手机号");
		}
		setBaseTopTitle(false, 0, R.string.empty, 0, 0);
		// 13 is the field's length limit and also the exact length getCode accepts, counting any
		// inserted spaces.
		addSpaceTextWatcher = new AddSpaceTextWatcher(etPhone, 13);
		addSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
		// Opens the keyboard on the number field as soon as the screen is ready.
		ToolUtils.showSoftInputFromWindow(this, etPhone);
	}

	@Override
	protected void initViewListenner() {
		btLoginNext.setOnClickListener(this);
		tvLoginProtol.setOnClickListener(this);
		tvLoginPrivate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_login_next:
				getCode();
				break;
			case R.id.iv_backBlackBase:
				finish();
				break;
			case R.id.tv_login_protol://服务协议
				startActivity(new Intent(this, ProtocolActivity.class).putExtra("code", WebCodeEnum.Service.getCode()));
				break;
			case R.id.tv_login_private://隐私政策
				startActivity(new Intent(this, ProtocolActivity.class).putExtra("code", WebCodeEnum.Privacy.getCode()));
				break;
		}
	}

	/**
	 * Validates in order: empty, length, then agreement checkbox. The first check that fails shows
	 * a toast and stops the request.
	 */
	public void getCode() {
		phone = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show("请输入手机号");
			return;
		}
		// Checks the trimmed display text, spaces included, so a number must fill the full 13
		// characters as formatted.
		if (phone.length() != 13) {
			ToastUtils.show("请输入正确手机格式");
			return;
		}
		if (!cbLogin.isChecked()){
			ToastUtils.show("请先同意协议");
			return;
		}
		// Spaces are removed only after validation, so the server receives digits only.
		phone = phone.replaceAll(" ","");
		String codeType;
		if (type == 0){
			codeType = CodeEnum.Register.getType();
		}else{
			codeType = CodeEnum.BindMobile.getType();
		}
		// The loading dialog is shown here and closed in both the success and the failure
		// callbacks.
		showLoadingDialog();
		UserManager.code(phone, codeType, new ResponseResultListener<String>() {
			@Override
			public void success(String returnMsg, String message) {
				dismissLoadingDialog();
				ToastUtils.show(message);
				// Passes the stripped number and the same type on, so the next screen knows which
				// code flow it belongs to.
				startActivity(new Intent(LoginActivity.this, CodeActivity.class).putExtra("phone", phone).putExtra("type", type));
			}

			@Override
			public void failed(String resCode, String message) {
				// On failure only the dialog is closed; no message is shown here and the user
				// stays on this screen.
				dismissLoadingDialog();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen loses focus, including when CodeActivity opens on
		// top.
		ToolUtils.hideKeyboard(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
