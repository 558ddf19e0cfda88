/*
 * The button click validates the two inputs, and only a passing pair is broadcast. The result
 * receiver stays registered from onCreate to onDestroy and turns each answer into a handler
 * message.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Sets a new password for the signed-in account (also for accounts made by a third-party sign-in,
 * which have none yet). The request goes out as ACTION_REQUEST_CHANGE_PASSWORD ("pwd"); the answer,
 * NOTIFY_UI_CHANGE_PASSWORD_RESULT ("code", 0 for done), drives ChangePwdHandler (4 to 7).
 */
public class ChanagePwd extends TitleBarActivity {

	public static final String ACTION_REQUEST_CHANGE_PASSWORD = "com.elvavan.cnmeach.ACTION_REQUEST_CHANGE_PASSWORD";
	public static final String NOTIFY_UI_CHANGE_PASSWORD_RESULT = "com.elvavan.cnmeach.NOTIFY_UI_CHANGE_PASSWORD_RESULT";

	/**
	 * Built at field initialization, before onCreate, so it is ready the first time the receiver
	 * or the click uses it.
	 */
	Handler handler = new ChangePwdHandler(this);
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;

	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "code" reads as -1 and so counts as a failure, message 7.
			handler.sendEmptyMessage(intent.getIntExtra("code", -1) == 0 ? 6 : 7);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "ChanagePwd");
		setTitleBarContent(R.layout.change_pwd_layout);
		hideRightButton(true);
		setCenterTextViewMessage(getString(R.string.string_person_info_change_pwd_title));
		newPwdEdit = (EditText) findViewById(R.id.et_change_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.et_change_confirm_pwd);
		findViewById(R.id.btn_change_pwd).setOnClickListener(this);
		registerReceiver(resultReceiver, new IntentFilter(NOTIFY_UI_CHANGE_PASSWORD_RESULT));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_change_pwd) {
			super.onClick(v);
			return;
		}
		// Trimmed first, so only inner spaces reach the space check: " abcdef " passes as
		// "abcdef", while "abc def" is refused. The confirm text is trimmed the same way before
		// the two are compared.
		String pwd = newPwdEdit.getText().toString().trim();
		if (pwd.length() == 0) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_please_enter_password));
			newPwdEdit.requestFocus();
		} else if (pwd.length() < 6) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_password_too_short));
			newPwdEdit.requestFocus();
		} else if (pwd.contains(" ")) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.loginpasswordhaskongge));
			newPwdEdit.requestFocus();
		} else if (!pwd.equals(confirmPwdEdit.getText().toString().trim())) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_two_pwd_not_same));
			confirmPwdEdit.requestFocus();
		} else {
			showLoadingProgress();
			handler.sendEmptyMessage(4);
			// The timeout is queued 30 seconds ahead alongside the start message; onDestroy
			// removes both if the screen closes first.
			handler.sendEmptyMessageDelayed(5, 30 * 1000);
			Intent intent = new Intent(ACTION_REQUEST_CHANGE_PASSWORD);
			// setPackage keeps the password request inside this app.
			intent.setPackage(getPackageName());
			intent.putExtra("pwd", pwd);
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		// Wrapped because unregisterReceiver throws for a receiver that is not registered.
		try {
			unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
