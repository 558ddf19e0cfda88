/*
 * Requests a bind-phone verification SMS for the country code joined to the phone number. It also
 * starts a 120-second countdown, focuses the code input and dismisses the dialog.
 */
package com.elvavan.cnmeach.module.account;

import android.app.Dialog;
import android.view.View;

import net.calnovan.PhoneVerificationManager;

class SendSmsCodeListener implements android.view.View.OnClickListener{

	final BindPhoneActivity activity;
	final Dialog dialog;
	
	SendSmsCodeListener(BindPhoneActivity activity, Dialog dialog){
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String phone = activity.countryCodeText.getText().toString().trim();
		// Removing the plus leaves only digits, so "+86" and "123456" become "86123456".
		if (phone.contains("+")) {
			phone = phone.replace("+", "");
		}
		activity.countdownSeconds = 120;
		// The countdown value is reset before the first tick is posted one second ahead.
		activity.handler.postDelayed(activity.countdownTask, 1000);
		PhoneVerificationManager.getInstance().requestVerifyCode(
				phone + activity.phoneInput.getText().toString().trim(), "bindphone");
		activity.verifyCodeInput.requestFocus();
		dialog.dismiss();
	}
}
