/*
 * Closes the country selection activity when either the left text button or the left image button
 * is clicked, and ignores clicks from other view ids.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.R;

class SelectCountryBackListener implements View.OnClickListener{

	final SelectCountryAndNumActivity activity;
	
	SelectCountryBackListener(SelectCountryAndNumActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
		case R.id.img_button_left:
			activity.finish();
			break;
		}
	}
}
