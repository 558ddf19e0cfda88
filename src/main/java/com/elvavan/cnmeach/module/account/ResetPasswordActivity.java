/*
 * Lets a user set a new password after phone verification and then logs them in with it.
 * submitPassword validates the input and calls resetPasswordByPhone with the phone number and code
 * from the intent. The outcome arrives in handleResetPhonePwdResult. On success, loginAfterReset
 * broadcasts a login request and posts messages 4 and a delayed 5 to the handler. The login result
 * comes back through loginReceiver as message 7 or 6. The handler can use clearHandlerMessages and
 * gotoNextPage to finish the flow.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.android.keyboard.KeyboardUtils;
import com.elvavan.cnmeach.common.view.ALEditText2;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.startup.GuideActivity;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneVerificationManager;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private AlertDialogCreator dialogCreator;
	private ImageButton passwordToggle; // 密码可见 / 明文 切换
	private ALEditText2 passwordEdit;
	private AutoBgButton nextButton;
	/**
	 * Intent extra keys that a starting activity must supply.
	 */
	public static final String PHONE = "phone";
	public static final String VERTIFY_CODE = "vertify_code";
	private String phone, verifyCode;
	private String password;
	private final String simplePassword = "123456";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "ResetPasswordActivity");
		setContentRes(R.layout.ac_reset_password);
		initViews();
		// Both the go-home and the login-failed actions share one receiver. It is registered here
		// and unregistered in onDestroy, so its lifetime matches the activity.
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GOTO_HOME_PAGE);
		filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
		registerReceiver(loginReceiver, filter);
	}

	/** The result of the login after the reset: 7 opens the next page, 6 shows the failure. */
	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(Events.NOTIFY_UI_GOTO_HOME_PAGE.equals(intent.getAction()) ? 7 : 6);
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.backBtn);
		passwordToggle = (ImageButton) findViewById(R.id.passwordIbtn);
		passwordEdit = (ALEditText2) findViewById(R.id.passwordEt);
		nextButton = (AutoBgButton) findViewById(R.id.nextBtn);
		backButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		// The phone extra must be present, or replace throws. The "+" is removed, so "+8613..." is
		// stored as "8613...".
		phone = getIntent().getStringExtra(PHONE).replace("+", "");
		verifyCode = getIntent().getStringExtra(VERTIFY_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.passwordIbtn:
			// The toggle's selected state tracks whether the password is shown as plain text.
			if (!passwordToggle.isSelected()) {
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				passwordToggle.setSelected(true);
			} else {
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				passwordToggle.setSelected(false);
			}
			// Keeps the cursor at the end of the text after the input type changes.
			passwordEdit.setSelection(passwordEdit.getText().length());
			break;
		case R.id.nextBtn:
			submitPassword();
			break;
		default:
			break;
		}
	}

	private void submitPassword() {
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.str_reset_password_null_hint));
			passwordEdit.requestFocus();
		} else if (password.length() < 6) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_password_too_short));
			passwordEdit.requestFocus();
		} else if (password.equals(simplePassword) || isAllSameChar(password)) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_pwd_too_simple));
			passwordEdit.requestFocus();
		} else {
			// Without a network, the tap does nothing and shows no message.
			if (App.isNetAviable()) {
				showLoadingProgress();
				// 调用服务器接口，修改密码
				PhoneVerificationManager.getInstance().resetPasswordByPhone(phone, verifyCode, password);
			}
		}
	}
	
	/**
	 * 密码是不是全部都是相同的字符
	 */
	private boolean isAllSameChar(String password) {
		boolean result = false;
		// Compares each character with the next. The first differing pair returns false, because
		// result is still false then. Reaching the last index means every pair matched. For
		// example, "aaaaab" returns false at the pair at index 4, and "aaaaaa" returns true.
		for(int i = 0; i < password.length(); i++) {
			if(i == password.length() - 1) {
				result = true;
				continue;
			}
			if(password.charAt(i) != password.charAt(i + 1)) {
				return result;
			}
		}
		return true;
	}
	
	@Override
	public void handleResetPhonePwdResult(ALXmppEvent event) {
		
		super.handleResetPhonePwdResult(event);
		
		dismissLoadingProgress();
		// Response code 0 means success. Any other code shows a dialog, and only 509 replaces the
		// default message.
		if(event.getResponseCode() == 0) {
			ToastUtil.getInstance().showCenterToast(
					getString(R.string.string_change_pwd_change_success));
			loginAfterReset();
		} else {
			String message = getString(R.string.TxtEnterCorrectPhoneNumber);
			switch (event.getResponseCode()) {
			case 509:
				message = getString(R.string.TxtPhoneVerifyCodeError);
				break;
			}
			showMessageDialog(message);
		}
	}

	void showMessageDialog(String msg) {
		dialogCreator = AlertDialogCreator
				.createOneButtonNormalDialog(this, false);
		dialogCreator.setMessage(msg);
		dialogCreator.showDialog();
	}
	
	/**
	 * The vcard is reset to an empty User and saved before the login broadcast. The login is
	 * marked as a phone login with login type 1.
	 */
	private synchronized void loginAfterReset(){
		
		StringEncodeUtils.initialize(this);
		Intent intent = new Intent();
		App.myVcard = new User();
		AccountManager.saveMyVcard(App.myVcard);
		App.myAccount.setLoginType(1);
		App.isAlreadyLogoff = false;
		App.loginIsPhone = true;
		intent.setAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
		// Setting the package limits delivery of the broadcast to receivers in this app.
		intent.setPackage(getPackageName());
		intent.putExtra("name",phone);
		intent.putExtra("pwd", password);
		sendBroadcast(intent);
		
		// Message 4 goes out at once. Message 5 follows 15000 ms later unless it is removed first,
		// for example through clearHandlerMessages.
		handler.sendEmptyMessage(4);
		
		handler.sendEmptyMessageDelayed(5, 15000L);
		
		App.loginType = 55;
		
		App.loginPhoneNum = phone;
		
		KeyboardUtils.hideSoftInput(this);
		
		// The phone saved here comes from the "simplephone" extra, not the stripped phone field. A
		// failure is only printed.
		try {
			App.settings.edit().putString("lastLoginPhone", getIntent().getStringExtra("simplephone")).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes every message that loginAfterReset and loginReceiver can queue, so none of them
	 * fires later.
	 */
	final void clearHandlerMessages() {
		handler.removeMessages(5);
		handler.removeMessages(4);
		handler.removeMessages(6);
		handler.removeMessages(7);
	}
	private void showErrorDialog(String msg) {
		AlertDialogCreator creator = AlertDialogCreator
				.createOneButtonNormalDialog(this, false);
		creator.setMessage(msg);
		creator.showDialog();
	}
	/**
	 * Three cases, each using CLEAR_TOP. If this is not the first use, MainActivity opens with
	 * first and from_register. On first use with the guide enabled, GuideActivity opens. On first
	 * use without the guide, MainActivity opens with the same extras.
	 */
	final void gotoNextPage() {
		Intent intent = new Intent();

		if (!App.isFirstUse) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainActivity.class);
			intent.putExtra("first", true);
			intent.putExtra("from_register", true);
		} else {
			if (App.isShowGuideActivity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, GuideActivity.class);
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				intent.putExtra("first", true);
				intent.putExtra("from_register", true);
			}
		}
		startMyActivity(intent);
	}
	
	
	/**
	 * This is built during construction. loginReceiver only reads it inside onReceive, by which
	 * time it is set.
	 */
	Handler handler = new ResetPasswordHandler(this);
	
}
