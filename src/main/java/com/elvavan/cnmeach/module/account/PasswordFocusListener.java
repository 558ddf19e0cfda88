/*
 * Passes each focus gain or loss of the watched view to the activity, which sets the password
 * field label to match.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener{

	final BindPhoneActivity activity;
	
	PasswordFocusListener(BindPhoneActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.setPasswordFocusLabel(hasFocus);
	}
}
