/*
 * Click handler that starts MyInterestActivity from the personal info screen through
 * PersonalInfo.startMyActivityForResult, using request code 75.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.searchuser.MyInterestActivity;

class MyInterestClickListener implements View.OnClickListener {
	final PersonalInfo personalInfo;

	MyInterestClickListener(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(personalInfo, MyInterestActivity.class);
		personalInfo.startMyActivityForResult(intent, 75);

	}
}
