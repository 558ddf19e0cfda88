/*
 * Opens BindPhoneAlreadyActivity from the personal info screen when the shared vcard already has a
 * phone number. If the number is null or empty, the click does nothing here.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.BindPhoneAlreadyActivity;

class BindPhoneClickListener implements View.OnClickListener {
	final PersonalInfo personalInfo;

	BindPhoneClickListener(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	@Override
	public void onClick(View view) {


		if (!TextUtils.isEmpty(App.myVcard.getPhone())){
			Intent intent = new Intent(personalInfo, BindPhoneAlreadyActivity.class);
		    personalInfo.startMyActivity(intent);
			return;
		}
	}
}
