/*
 * Watches login text edits and, both during and after each change, rereads the trimmed code input,
 * account input, country code and agreement checkbox. It tests whether a +86 account has exactly
 * 11 characters and whether the code has 6 characters.
 */
package com.elvavan.cnmeach.module.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher{

	final PageLogin login;
	
	LoginInputWatcher(PageLogin login){
		super();
		this.login = login;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming first means input made only of spaces counts as empty.
		String yzm = login.yzmInput.getText().toString().trim();
		String accountInput = login.accountInput.getText().toString().trim();
		if (!TextUtils.isEmpty(yzm) && !TextUtils.isEmpty(accountInput) && login.agreeCheckBox.isChecked() && accountInput.length() > 0) {
			String phoneCode = login.countryCodeView.getText().toString().trim();
			if (!TextUtils.isEmpty(phoneCode)) {
				// Only the code "+86" with exactly 11 account characters matches, so "+86" with 10
				// digits falls through.
				if (phoneCode.equals("+86") && accountInput.length() == 11) {
				}
			}
		}
		// This test runs whether or not the account test above matched, so a 6-character code with
		// the box checked is enough.
		if (yzm.length() == 6 && login.agreeCheckBox.isChecked()) {
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Runs the same checks as onTextChanged, after the edit has been applied to the text.
		String yzm = login.yzmInput.getText().toString().trim();
		String accountInput = login.accountInput.getText().toString().trim();
		if (!TextUtils.isEmpty(yzm) && !TextUtils.isEmpty(accountInput) && login.agreeCheckBox.isChecked() && accountInput.length() > 0) {
			String phoneCode = login.countryCodeView.getText().toString().trim();
			if (!TextUtils.isEmpty(phoneCode)) {
				if (phoneCode.equals("+86") && accountInput.length() == 11) {
				}
			}
		}
		if (yzm.length() == 6 && login.agreeCheckBox.isChecked()) {
		}
	}
}
