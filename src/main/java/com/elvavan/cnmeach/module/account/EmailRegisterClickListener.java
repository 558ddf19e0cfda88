/*
 * On click, moves focus to the activity's phone input and, unless statisticsDisabled is set,
 * records the REGISTE_CLICK_EMAIL event through Umeng.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.common.util.UmengUtils;

class EmailRegisterClickListener implements View.OnClickListener{

	final BindPhoneActivity activity;
	
	EmailRegisterClickListener(BindPhoneActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.focusInput(activity.phoneInput);
		if (!activity.statisticsDisabled) {
			UmengUtils.onEvent(activity,
					"REGISTE_CLICK_EMAIL", null, null);
		}
	}
}
