/*
 * Runs the second step of resetting a password by phone: the user types the SMS verification code,
 * then a new password twice. The number comes from the "phone" intent extra. The submit button
 * calls the server in one of two ways, switched by verifyPending. Each click shows a loading
 * progress, and the matching handle* callback dismisses it and reacts to the response code.
 * countdownTask re-posts itself every second on the inherited handler to lock the resend button.
 * onStart starts it once, a successful resend restarts it, and a passed code check or finishing
 * the activity removes it.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.alutils.ClickListener;
import com.elvavan.cnmeach.common.util.alutils.res.ColorResolver;
import com.elvavan.cnmeach.common.view.ALEditText2;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneVerificationManager;

public class FindPhonePasswordActivity extends
		TitleBarActivity {

	private TextView infoTextView;
	Button resendButton;
	ALEditText2 codeEdit;
	ALEditText2 pwdEdit;
	ALEditText2 pwdConfirmEdit;
	private Button submitButton;
	private AlertDialogCreator dialog;
	private boolean isDataReceive = false;
	/**
	 * True while the screen asks for the code; once the server accepts the code it turns false and
	 * the submit button resets the password instead.
	 */
	boolean verifyPending = true;
	private final String defaultCode = "123456";
	private final int delayMs = 1000;
	private final int maxCountdown = 60;
	/**
	 * Seconds left before resend is allowed again; countdownTask decrements it and the resend
	 * button shows it in brackets.
	 */
	int countdown = maxCountdown;
	boolean resendEnabled = true;
	String phone;

	/**
	 * Decrements before checking, so from 60 the first tick, one second after posting, shows 59.
	 * At 1 the tick makes it 0, stops re-posting, enables resend again and restores the plain
	 * label in the grey colour.
	 */
	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			countdown--;
			System.out.println("countdown " + countdown);
			if (0 < countdown) {
				resendButton.setText(getString(R.string.TxtForgotPhonePwdResend) + "(" + countdown+")");
				resendButton.setTextColor(ColorResolver.getColor(FindPhonePasswordActivity.this, R.color.white));
				handler.postDelayed(this, delayMs);
			} else {
				findViewById(R.id.resend).setEnabled(true);
				resendButton.setText(R.string.TxtForgotPhonePwdResend);
				resendButton.setTextColor(ColorResolver.getColor(FindPhonePasswordActivity.this, R.color.toumingse_828282));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first because initViews masks and shows the phone field read from the
		// intent.
		initData();
		initViews(null);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		App.registerActivity(this, this.getClass().getSimpleName());
		setContentLayout(R.layout.find_phone_pwd_layout);
		setCenterTextViewMessage(R.string.string_get_password);
		// Resend and submit share one listener that dispatches on the view id.
		setViewOnclickListener(R.id.resend, clickListener);
		setViewOnclickListener(R.id.btn, clickListener);
		infoTextView = (TextView) this.findViewById(R.id.info_title);
		resendButton = (Button) this.findViewById(R.id.resend);
		submitButton = (Button) this.findViewById(R.id.btn);
		codeEdit = (ALEditText2) this.findViewById(R.id.et_code);
		pwdEdit = (ALEditText2) this.findViewById(R.id.et_pwd);
		pwdConfirmEdit = (ALEditText2) this.findViewById(R.id.et_pwd_confirm);
		hideRightButton(true);
		leftUseImageButton(false);
		setSlidingMode(SligConfig.NON);
		infoTextView.setText(getString(R.string.TxtForgotPhonePwdVerifyCodeSend, TextDateUtils.maskPhoneNumber(phone)));
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		// Drops a pending tick so the countdown does not keep running after the activity finishes.
		handler.removeCallbacks(countdownTask);
	}

	@Override
	protected void initData() {
		super.initData();
		phone = getIntent().getStringExtra("phone");
	}

	/**
	 * Compares each character with the next and returns false at the first mismatch, so "111111"
	 * gives true and "112111" gives false. Any characters are compared, not only digits, and a
	 * string of length 0 or 1 gives true.
	 */
	private boolean isAllSameDigit(String text) {
		boolean result = false;
		for (int i = 0; i < text.length(); i++) {
			if (i != text.length() - 1) {
				if (text.charAt(i) != text.charAt(i + 1)) {
					return result;
				}
			}
		}
		result = true;
		return result;
	}

	@Override
	public void handleCreatePhoneResetVerifyCode(ALXmppEvent event) {
		super.handleCreatePhoneResetVerifyCode(event);
		dismissLoadingProgress();
		if (event.getResponseCode() == 0) {
			countdown = 60;
			findViewById(R.id.resend).setEnabled(false);
			// Only the first tick is scheduled here; each tick schedules the next.
			handler.postDelayed(countdownTask, delayMs);
			resendButton.setText(getString(R.string.TxtForgotPhonePwdResend) +"(" + countdown+")");
			resendButton.setTextColor(ColorResolver.getColor(this, R.color.white));
		} else {
			findViewById(R.id.resend).setEnabled(true);
			switch (event.getResponseCode()) {
			case 508:
				showErrorDialog(getString(R.string.TxtEnterCorrectPhoneNumber), false);
				break;
			case 510:
				showErrorDialog(getString(R.string.TxtEnterCorrectPhoneNumber), false);
				break;
			case 851:
				showErrorDialog(getString(R.string.TxtPhoneDeviceResetLimit), false);
				break;
			case 852:
				showErrorDialog(getString(R.string.TxtForgotPhonePwdVerifyCodeLimit), false);
				break;
			}
		}
	}


	@Override
	public void handleResetPhonePwdResult(ALXmppEvent event) {
		super.handleResetPhonePwdResult(event);
		dismissLoadingProgress();
		if (event.getResponseCode() == 0) {
			ToastUtil.getInstance()
					.showCenterToast(
							getString(R.string.string_change_pwd_change_success));
			finish();
		} else {
			String msg = getString(R.string.TxtEnterCorrectPhoneNumber);
			switch (event.getResponseCode()) {
			case 509:
				msg = getString(R.string.TxtPhoneVerifyCodeError);
				break;
			}
			showErrorDialog(msg, false);
		}
	}

	@Override
	public void handleCheckVerifyCodeResult(ALXmppEvent event) {
		super.handleCheckVerifyCodeResult(event);
		dismissLoadingProgress();
		if (event.getResponseCode() == 0) {
			verifyPending = false;
			handler.removeCallbacks(countdownTask);
			hideView(R.id.input_verify_layout);
			showView(R.id.reset_pwd_layout);
			hideView(R.id.next_hint);
			submitButton.setText(R.string.string_done);
			infoTextView.setText(getString(R.string.TxtForgotPhonePwdVerifyCodePass));
		} else {
			boolean forceExit = false;
			String msg = getString(R.string.TxtEnterCorrectPhoneNumber);
			switch (event.getResponseCode()) {
			case 509:
				msg = getString(R.string.TxtPhoneVerifyCodeError);
				break;
			case 852:
				msg = getString(R.string.TxtPhoneVerifyCodeError2);
				forceExit = true;
				break;
			case 855:
				msg = getString(R.string.TxtPhoneVerifyCodeError3);
				break;
			}
			showErrorDialog(msg, forceExit);
		}
	}

	/**
	 * With forceExit the dialog cannot be cancelled and its button finishes the activity.
	 * Otherwise the button dismisses it through v.post, which defers the dismiss until the click
	 * handling returns.
	 */
	private void showErrorDialog(String msg, final boolean forceExit) {
		dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
		dialog.setMessage(msg);
		dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
		dialog.setMessage(msg);
		if (forceExit){
			dialog.setCancelable(false);
		}
		dialog.setCenterKeyListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (forceExit) {
					finish();
				} else {
					v.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					});
				}
			}
		});

		dialog.showDialog();
		dialog.showDialog();
	}

	private ClickListener clickListener = new ClickListener() {
		@Override
		public void onMultiClick(View v) throws InterruptedException {
			switch (v.getId()) {
				case R.id.resend:
					showLoadingProgress();
					PhoneVerificationManager.getInstance().requestPasswdVerifyCode(phone);
					break;
				case R.id.btn:
					// The code must be non-blank before it is sent; trimming means input of only
					// spaces counts as empty.
					if (verifyPending) {
						if (!TextUtils
								.isEmpty(codeEdit
										.getText()
										.toString()
										.trim())) {
							showLoadingProgress();
							PhoneVerificationManager
									.getInstance()
									.checkVerifyCode(
											phone,
											codeEdit.getText()
													.toString().trim(), false);
						} else {
							ToastUtil.getInstance().showCenterToast(
									getString(R.string.TxtEnterVerifyCodeHint));
						}
					} else {
						if (TextUtils.isEmpty(pwdEdit.getText()
								.toString().trim())) {
							ToastUtil.getInstance().showCenterToast(
									getString(R.string.TxtEnterPassword));
							return;
						} 
						// Each field is checked separately, and && skips the confirm field when
						// the first fails, so only one toast appears. Equality is compared only
						// after both fields pass.
						if (isValidPassword(pwdEdit.getText().toString().trim())
								&& isValidPassword(pwdConfirmEdit.getText().toString().trim())) {
							if (TextUtils.equals(pwdEdit.getText().toString().trim(),
									pwdConfirmEdit.getText().toString().trim())) {
								showLoadingProgress();
								// The code is read again from the hidden code field, so that field
								// must keep its text after verification.
								PhoneVerificationManager.getInstance().resetPasswordByPhone(
										String.valueOf(phone), codeEdit.getText().toString().trim(),
										pwdEdit.getText().toString().trim());
							} else {
								ToastUtil.getInstance().showCenterToast(
										getString(R.string.string_two_pwd_not_same));
							}
						}
					}
					break;
			}
		}

		// The first rule that fails shows its toast: length 6 to 16, no space, not all one
		// repeated character. "aaaaaa" passes the length and space checks but is rejected as all
		// the same.
		private boolean isValidPassword(String text) {
			if (TextUtils.isEmpty(text) || text.length() < 6 || text.length() > 16) {
				ToastUtil.getInstance()
						.showCenterToast(getString(R.string.loginpasswordishort));
				return false;
			} else if (text.contains(" ")) {
				ToastUtil.getInstance()
						.showCenterToast(getString(R.string.loginpasswordhaskongge));
				return false;
			} else if (isAllSameDigit(text)) {
				ToastUtil.getInstance()
						.showCenterToast(getString(R.string.loginpasswordhasxianglian));
				return false;
			} else {
				return true;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// The flag makes the countdown start only on the first onStart, with resend locked, and
		// not each time the screen returns to the foreground.
		if(!isDataReceive){
			isDataReceive=true;
			findViewById(R.id.resend).setEnabled(false);
			resendButton.setText(getString(R.string.TxtForgotPhonePwdResend) + "(" + countdown+")");
			resendButton.setTextColor(ColorResolver.getColor(this, R.color.white));
			handler.postDelayed(countdownTask, delayMs);
		}
	}
}
