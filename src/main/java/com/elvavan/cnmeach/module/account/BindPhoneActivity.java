/*
 * The screen's views are wired in onCreate to small listener classes that call back into its
 * package-level fields and methods, so those fields are shared state. On the number path, the
 * country picker fills countryCodeText and the get-code click checks the number, then asks for
 * confirmation. The bind button checks both inputs and sends the joined number with the code, and
 * handleBindPhoneStatus closes the spinner and maps the result to a message. The Weibo path runs
 * through sinaHandler, SendThirdPartLogin and, for a new user, gotoRegisterPage. onDestroy must
 * drop queued messages and the receiver.
 */
package com.elvavan.cnmeach.module.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneVerificationManager;

import sina.SinaSsoHandler;

/**
 * Binds a phone number to the signed-in account: the number with its country code, an SMS code
 * ("bindphone"), then PhoneVerificationManager.bindPhone; the answer comes to handleBindPhoneStatus.
 * It also takes an invite code and a Weibo sign-in, whose result goes to ThirdPartLoginReceiver.
 */
public class BindPhoneActivity extends TitleBarActivity {

	TextView countryCodeText;
	EditText phoneInput;
	EditText verifyCodeInput;
	EditText passwordInput;
	EditText emailInput;
	EditText inviteCodeInput;
	CheckBox checkBox;
	private TextView phoneLabel, passwordLabel, emailLabel, getCodeView;

	/** Set when the Umeng events must not be logged. */
	boolean statisticsDisabled = false;

	String inviteCode = "";
	PopupWindow checkCodePopup;
	View inviteInputLayout;
	View inviteCheckLayout;
	TextView checkCodeStatusText;
	TextView inviteCodeText;

	/**
	 * Seconds left before the get-code view is enabled again; countdownTask only ticks while this
	 * is above zero.
	 */
	int countdownSeconds = 0;

	/** 1 own account, 4 Sina, 5 QQ, 6 WeChat. */
	int loginType = 1;
	/**
	 * Third-party profile values that gotoRegisterPage passes on together with loginType; they
	 * start empty.
	 */
	String thirdPartyUid = "";
	String thirdPartyNickname = "";
	String thirdPartyGender = "";
	String thirdPartyAvatarUrl = "";
	private SinaSsoHandler sinaHandler;
	private BroadcastReceiver thirdPartLoginReceiver = new ThirdPartLoginReceiver(this);

	/** 4 shows the spinner, 5 is the login timeout, 8 closes the spinner. */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				showLoadingProgress();
				break;
			case 5:
				dismissLoadingProgress();
				ToastUtil.getInstance().showCenterToast(getString(R.string.string_login_time_out));
				break;
			case 8:
				dismissLoadingProgress();
				break;
			default:
				break;
			}
		}
	};

	/** Counts the wait before a new SMS code can be asked for, once a second. */
	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// Trace from 60: the first run shows 59 and disables the view, and later runs count
			// down until one turns 1 into 0 and shows "0". The run after that finds zero, enables
			// the view and restores the get-code text. Each tick reposts itself one second later.
			if (countdownSeconds > 0) {
				countdownSeconds--;
				getCodeView.setEnabled(false);
				getCodeView.setText(String.valueOf(countdownSeconds));
				handler.postDelayed(this, 1000);
			} else {
				getCodeView.setEnabled(true);
				getCodeView.setText(getString(R.string.string_get_yanzm));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "BindPhoneActivity");
		setTitleBarContent(R.layout.bind_phone_layout);
		hideRightButton(true);
		setCenterTextViewMessage(getString(R.string.string_ok_bind_phone));

		countryCodeText = (TextView) findViewById(R.id.country_code_txt);
		phoneInput = (EditText) findViewById(R.id.et_bind_phone);
		verifyCodeInput = (EditText) findViewById(R.id.et_bind_verify_code);
		passwordInput = (EditText) findViewById(R.id.et_bind_password);
		emailInput = (EditText) findViewById(R.id.et_bind_email);
		phoneLabel = (TextView) findViewById(R.id.tv_bind_phone_label);
		passwordLabel = (TextView) findViewById(R.id.tv_bind_password_label);
		emailLabel = (TextView) findViewById(R.id.tv_bind_email_label);
		getCodeView = (TextView) findViewById(R.id.get_yanzm_txt);
		checkBox = (CheckBox) findViewById(R.id.cb_agree_register);

		phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		emailInput.setOnFocusChangeListener(new EmailFocusListener(this));
		passwordLabel.setOnClickListener(new CreatePasswordClickListener(this));
		emailLabel.setOnClickListener(new EmailRegisterClickListener(this));
		checkBox.setOnCheckedChangeListener(new BindPhoneCheckedListener(this));
		// Checked after the listener is attached, so BindPhoneCheckedListener is told if this
		// changes the box's state.
		checkBox.setChecked(true);
		findViewById(R.id.tv_invite_code).setOnClickListener(new ShowCheckCodePopupListener(this));
		// These three clicks land in onClick below; any other id falls through to the title bar's
		// handling.
		findViewById(R.id.country_layout).setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		findViewById(R.id.btn_bind_phone).setOnClickListener(this);
		// Made here because onActivityResult hands every result to it, so it must exist before any
		// result comes back.
		sinaHandler = new SinaSsoHandler(new SinaAuthListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.country_layout:
			// Request code 0, but the reply is recognized by result code 20 in onActivityResult,
			// not by this request code.
			startActivityForResult(new Intent(this, SelectCountryAndNumActivity.class), 0);
			break;
		case R.id.get_yanzm_txt:
			// Only the number is checked before the dialog; the SMS code input is checked at bind
			// time.
			if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
				ToastUtil.getInstance().showCenterToast(getString(R.string.TxtEnterPhoneFirst));
				return;
			}
			showSendCodeDialog();
			break;
		case R.id.btn_bind_phone:
			submitBind();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/** Asks the user to confirm the number before the SMS code is sent (SendSmsCodeListener). */
	private void showSendCodeDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_get_yanzm);
		((TextView) dialog.findViewById(R.id.second_dialog_message)).setText(
				countryCodeText.getText().toString().trim() + phoneInput.getText().toString().trim());
		// The left button closes without sending; the right button's listener gets both the
		// activity and the dialog.
		dialog.findViewById(R.id.left_button).setOnClickListener(new DialogDismissListener(dialog));
		dialog.findViewById(R.id.right_button).setOnClickListener(new SendSmsCodeListener(this, dialog));
		dialog.show();
	}

	private void submitBind() {
		String phone = phoneInput.getText().toString().trim();
		String code = verifyCodeInput.getText().toString().trim();
		// The number is checked before the code. The failing input gets focus with its cursor at
		// the end.
		if (phone.length() == 0) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.TxtEnterPhoneFirst));
			focusInput(phoneInput);
		} else if (code.length() == 0) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.TxtEnterPhoneVerifyCode));
			focusInput(verifyCodeInput);
		} else {
			showLoadingProgress();
			// The plus sign is dropped and the digits are joined with the number: "+86" and
			// "13812345678" send "8613812345678".
			PhoneVerificationManager.getInstance().bindPhone(
					countryCodeText.getText().toString().trim().replace("+", "") + phone, code);
		}
	}

	@Override
	public void handleBindPhoneStatus(ALXmppEvent event) {
		super.handleBindPhoneStatus(event);
		dismissLoadingProgress();
		int resCode = event.getIntData();
		// Zero is success: the number carried in the event's first string is stored on the user's
		// card and the screen closes.
		if (resCode == 0) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_bind_phone_suc));
			App.myVcard.setPhone(event.getStrData1());
			finish();
			return;
		}
		// Codes 508 to 511 and 855 get their own message; any other nonzero code shows the generic
		// bind error.
		int msg = R.string.string_phone_bind_error;
		switch (resCode) {
		case 508:
			msg = R.string.string_bind_phone_err508;
			break;
		case 509:
			msg = R.string.string_bind_phone_err509;
			break;
		case 510:
			msg = R.string.string_bind_phone_err510;
			break;
		case 511:
			msg = R.string.string_bind_phone_err511;
			break;
		case 855:
			msg = R.string.string_bind_phone_err855;
			break;
		default:
			break;
		}
		ToastUtil.getInstance().showCenterToast(getString(msg));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the Weibo handler first, whichever screen sent it, before the
		// country check.
		sinaHandler.authorizeCallBack(requestCode, resultCode, data);
		// The country picker answers "name+code" with result code 20.
		if (resultCode == 20 && data != null) {
			String country = data.getStringExtra("country");
			if (country != null && country.indexOf("+") != -1) {
				// Keeps the text from the plus sign on, so "China+86" shows as "+86".
				countryCodeText.setText(country.substring(country.indexOf("+")));
			}
		}
	}

	void focusInput(EditText input) {
		input.requestFocus();
		// Moves the cursor after the existing text instead of leaving it at the start.
		input.setSelection(input.getText().length());
	}

	void setPhoneFocusLabel(boolean hasFocus) {
		phoneLabel.setSelected(hasFocus);
	}

	void setPasswordFocusLabel(boolean hasFocus) {
		passwordLabel.setSelected(hasFocus);
	}

	void setEmailFocusLabel(boolean hasFocus) {
		emailLabel.setSelected(hasFocus);
	}

	/** The invite code popup: an input with its send button, and the "checking" line. */
	View loadCheckCodePopView() {
		// Each call inflates a new popup view and repoints the invite fields at it, so those
		// fields always refer to the latest popup.
		View view = App.layoutinflater.inflate(R.layout.new_register_check_code, null);
		inviteCodeInput = (EditText) view.findViewById(R.id.ed_checkCode);
		inviteInputLayout = view.findViewById(R.id.write_code_layout);
		inviteCheckLayout = view.findViewById(R.id.is_checking_layout);
		checkCodeStatusText = (TextView) view.findViewById(R.id.check_code_title);
		inviteCodeText = (TextView) view.findViewById(R.id.tv_check_code);
		view.findViewById(R.id.btn_submit).setOnClickListener(new SendInviteCodeListener(this));
		return view;
	}

	void sendCheckInviteCode(String code) {
		Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);
		// setPackage keeps the request inside this app.
		intent.setPackage(getPackageName());
		intent.putExtra("code", code);
		sendBroadcast(intent);
	}

	/** Weibo sign-in done: the third-party login goes out and its result comes to ThirdPartLoginReceiver. */
	void SendThirdPartLogin(int type, String uid) {
		try {
			// Dropping any earlier registration first means a repeated sign-in still leaves
			// exactly one registration. The exception on first use is expected and ignored.
			unregisterReceiver(thirdPartLoginReceiver);
		} catch (Exception e) {
			// not registered yet
		}
		registerReceiver(thirdPartLoginReceiver, new IntentFilter(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT));
		// Message 4 shows the spinner now. Message 5 shows the timeout toast after 30 seconds
		// unless it is removed first.
		handler.sendEmptyMessage(4);
		handler.sendEmptyMessageDelayed(5, 30 * 1000);
		Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		intent.setPackage(getPackageName());
		intent.putExtra("third_part_type", type);
		intent.putExtra("third_part_uid", uid);
		sendBroadcast(intent);
	}

	/** No account for this Weibo user yet: the profile screen registers one. */
	void gotoRegisterPage(String password) {
		Intent intent = new Intent(this, EnterPersonInfoActivity.class);
		// loginType is 1 unless it has been changed; the third-party values are whatever the
		// fields last held.
		intent.putExtra("third_part_type", loginType);
		intent.putExtra("third_part_uid", thirdPartyUid);
		intent.putExtra("third_part_nickname", thirdPartyNickname);
		intent.putExtra("third_part_gender", thirdPartyGender);
		intent.putExtra("third_part_head", thirdPartyAvatarUrl);
		intent.putExtra("register_pwd", password);
		startMyActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Clearing every message and callback stops countdownTask and any pending timeout from
		// touching views after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		try {
			unregisterReceiver(thirdPartLoginReceiver);
		} catch (Exception e) {
			// not registered
		}
		super.onDestroy();
	}

	/** Closes the SMS confirm dialog without sending. */
	private static class DialogDismissListener implements View.OnClickListener {
		private final Dialog dialog;

		DialogDismissListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
