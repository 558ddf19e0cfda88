/*
 * Read-only screen that takes the number from the user's card, masks it when it is long enough and
 * shows it.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * Shows the phone number already bound to the account, with the middle digits hidden.
 */
public class BindPhoneAlreadyActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "BindPhoneAlreadyActivity");
		setTitleBarContent(R.layout.bind_phone_already_layout);
		hideRightButton(true);
		setCenterTextViewMessage(getString(R.string.string_bind_phone_suc));
		String phone = App.myVcard.getPhone();
		// Requiring more than seven characters keeps the prefix length, length minus 8, at zero or
		// more. An 8-digit number shows only the stars and its last four digits.
		if (phone != null && phone.length() > 7) {
			// e.g. 13812345678 is shown as 138****5678
			phone = phone.substring(0, phone.length() - 8) + "****" + phone.substring(phone.length() - 4);
		}
		((TextView) findViewById(R.id.tv_bound_phone)).setText(phone);
	}
}
