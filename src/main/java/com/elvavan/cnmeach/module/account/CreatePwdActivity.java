/*
 * CreatePwdClickListener handles the next button. The answer to the code check arrives in
 * handleCheckVerifyCodeResult. On success it records the register step, forwards the phone, the
 * code and the trimmed password to the profile screen, and closes. On failure the screen stays
 * open and shows a toast.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.ALXmppEvent;

/**
 * Sign-up step after the SMS code: the user picks a password, the code is checked with the
 * server, then the profile screen follows. Extras: "phone" (country digits and number) and
 * "yzmStr" (the SMS code).
 */
public class CreatePwdActivity extends TitleBarActivity {

	EditText passwordEdit;
	String phone = "";
	String verifyCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "CreatePwdActivity");
		setTitleBarContent(R.layout.create_pwd_layout);
		hideRightButton(true);
		setCenterTextViewMessage(getString(R.string.string_set_password));
		// getStringExtra returns null for a missing extra, so the empty defaults above do not
		// survive a missing "phone" or "yzmStr".
		phone = getIntent().getStringExtra("phone");
		verifyCode = getIntent().getStringExtra("yzmStr");
		passwordEdit = (EditText) findViewById(R.id.et_create_pwd);
		findViewById(R.id.btn_create_pwd_next).setOnClickListener(new CreatePwdClickListener(this));
	}

	/** True when the text is one character repeated, e.g. "aaaaaa". */
	boolean isAllSameChar(String text) {
		// Empty and one-character texts count as all the same, since the loop never runs.
		for (int i = 1; i < text.length(); i++) {
			if (text.charAt(i) != text.charAt(0)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void handleCheckVerifyCodeResult(ALXmppEvent event) {
		super.handleCheckVerifyCodeResult(event);
		dismissLoadingProgress();
		switch (event.getResponseCode()) {
		case 0:
			updateRegisterStep("mobile", "13");
			Intent intent = new Intent(this, EnterPersonInfoActivity.class);
			intent.putExtra("phone", phone);
			intent.putExtra("yzmStr", verifyCode);
			// The password is read from the input again when the answer arrives, trimmed, so an
			// edit made while waiting is what gets passed on.
			intent.putExtra("pwd", passwordEdit.getText().toString().trim());
			startMyActivity(intent);
			// Finishing keeps the back button from returning to this step.
			finish();
			break;
		case 509:
			ToastUtil.getInstance().showCenterToast(getString(R.string.TxtPhoneVerifyCodeError));
			break;
		case 852:
			ToastUtil.getInstance().showCenterToast(getString(R.string.TxtPhoneVerifyCodeError2));
			break;
		case 855:
			ToastUtil.getInstance().showCenterToast(getString(R.string.TxtPhoneVerifyCodeError3));
			break;
		// Any code other than 0, 509, 852 and 855 shows the enter-a-correct-number message.
		default:
			ToastUtil.getInstance().showCenterToast(getString(R.string.TxtEnterCorrectPhoneNumber));
			break;
		}
	}
}
