/*
 * Collects a country code, a phone number and a password, resets the local profile, then
 * broadcasts a login request for the joined number. Each request also posts a 15-second timer. A
 * result broadcast removes that timer, while the timer firing only closes the spinner and shows a
 * toast, so a result that arrives later is still handled. The country comes only from the picker's
 * reply in onActivityResult.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.startup.GuideActivity;

/**
 * Phone login for numbers outside mainland China: the country code is picked from the list and
 * put before the number, which is sent without a format check.
 */
public class NewPageLoginHaiWai extends BaseActivity implements View.OnClickListener {

	private TextView countryNameText;
	private TextView countryCodeText;
	private EditText phoneEdit;
	private EditText passwordEdit;

	/**
	 * Built while the activity is constructed on the main thread, so timeoutTask runs on the UI
	 * thread.
	 */
	private final Handler handler = new Handler();
	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			dismissLoadingProgress();
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_login_time_out));
		}
	};

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handler.removeCallbacks(timeoutTask);
			if (Events.NOTIFY_UI_GOTO_HOME_PAGE.equals(intent.getAction())) {
				dismissLoadingProgress();
				App.isInLoginActivity = false;
				Intent home = new Intent();
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The guide page opens only when both the first-use and the show-guide flags are
				// set; otherwise MainActivity opens with "first" set. CLEAR_TOP drops any screens
				// above an existing instance of the target.
				if (App.isFirstUse && App.isShowGuideActivity) {
					home.setClass(NewPageLoginHaiWai.this, GuideActivity.class);
				} else {
					home.setClass(NewPageLoginHaiWai.this, MainActivity.class);
					home.putExtra("first", true);
				}
				startMyActivity(home);
				finish();
			} else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(intent.getAction())) {
				new LoginFailureHandler(NewPageLoginHaiWai.this).onLoginFailed(intent.getIntExtra("code", -1));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "NewPageLoginHaiWai");
		setContentRes(R.layout.new_page_login_haiwai);
		countryNameText = (TextView) findViewById(R.id.country_txt);
		countryCodeText = (TextView) findViewById(R.id.country_code_txt);
		phoneEdit = (EditText) findViewById(R.id.et_account);
		passwordEdit = (EditText) findViewById(R.id.et_new_pwd);
		findViewById(R.id.country_layout).setOnClickListener(this);
		findViewById(R.id.tv_login).setOnClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GOTO_HOME_PAGE);
		filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
		// Registered here and removed in onDestroy. unregisterReceiver throws for a receiver that
		// is not registered, and the catch there absorbs that.
		registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.country_layout:
			startActivityForResult(new Intent(this, SelectCountryAndNumActivity.class), 0);
			break;
		case R.id.tv_login:
			doLogin();
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Stops at the first failed check (empty phone, empty password, or a password under six
	 * characters) with a toast and focus on that field. Example: code text "+44" and phone "7700"
	 * give the login name "447700".
	 */
	private void doLogin() {
		String phone = phoneEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();
		// Only "+" signs are stripped; spaces inside the code text stay and become part of the
		// login name.
		String code = countryCodeText.getText().toString().trim().replace("+", "");
		if (phone.length() == 0) {
			ToastUtil.getInstance().showToast(getString(R.string.TxtRegisterEnterPhoneHint));
			phoneEdit.requestFocus();
			return;
		}
		if (pwd.length() == 0) {
			ToastUtil.getInstance().showToast(getString(R.string.string_please_enter_password));
			passwordEdit.requestFocus();
			return;
		}
		if (pwd.length() < 6) {
			ToastUtil.getInstance().showToast(getString(R.string.string_password_too_short));
			passwordEdit.requestFocus();
			return;
		}
		// The stored profile is replaced by an empty User before the request goes out, whatever
		// the result turns out to be.
		App.myVcard = new User();
		AccountManager.saveMyVcard(App.myVcard);
		App.myAccount.setLoginType(1);
		App.isAlreadyLogoff = false;
		App.loginIsPhone = true;
		// These App fields record how the user logged in. They are set before the broadcast, so
		// they are already in place when any result arrives.
		App.loginCoutryCode = code;
		App.loginCoutryName = countryNameText.getText().toString().trim();
		App.loginPhoneNum = phone;
		Intent intent = new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
		intent.putExtra("name", code + phone);
		intent.putExtra("pwd", pwd);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		showLoadingProgress();
		// 15000 ms is 15 s. Each tap posts another timer, and the receiver's removeCallbacks drops
		// every queued copy of timeoutTask.
		handler.postDelayed(timeoutTask, 15000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The country picker answers "name+code" with result code 20.
		if (resultCode == 20 && data != null) {
			String country = data.getStringExtra("country");
			if (!TextUtils.isEmpty(country) && country.indexOf("+") != -1) {
				countryNameText.setText(country.substring(0, country.indexOf("+")));
				countryCodeText.setText(country.substring(country.indexOf("+")));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the timer so its toast cannot appear after the screen is gone.
		handler.removeCallbacks(timeoutTask);
		try {
			unregisterReceiver(loginReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
