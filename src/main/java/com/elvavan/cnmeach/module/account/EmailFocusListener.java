/*
 * Forwards each focus change of its view to the activity so the email field label matches the
 * focused state.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

class EmailFocusListener implements View.OnFocusChangeListener{

	final BindPhoneActivity activity;
	
	EmailFocusListener(BindPhoneActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.setEmailFocusLabel(hasFocus);
	}
}
