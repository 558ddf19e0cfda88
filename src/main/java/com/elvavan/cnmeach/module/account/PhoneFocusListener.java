/*
 * Relays focus gains and losses of its view to the activity so it can update the phone field
 * label.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener{

	final BindPhoneActivity activity;
	
	PhoneFocusListener(BindPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.setPhoneFocusLabel(hasFocus);
	}
}
