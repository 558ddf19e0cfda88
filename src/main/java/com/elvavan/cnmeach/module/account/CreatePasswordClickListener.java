/*
 * On click, moves focus to the password input and, unless the activity's statisticsDisabled flag
 * is set, records the REGISTE_CLICK_CREATE_PWD event through Umeng.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.common.util.UmengUtils;

class CreatePasswordClickListener implements View.OnClickListener{

	final BindPhoneActivity activity;
	
	CreatePasswordClickListener(BindPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.focusInput(activity.passwordInput);
		if (!activity.statisticsDisabled) {
			UmengUtils.onEvent(activity,
					"REGISTE_CLICK_CREATE_PWD", null, null);
		}
	}
}
