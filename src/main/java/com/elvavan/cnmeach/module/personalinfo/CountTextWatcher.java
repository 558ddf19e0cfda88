/*
 * Shows the watched text's length after each edit as a count out of 30, so 12 characters give
 * "12/30". The limit is only displayed here, not enforced.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.text.Editable;
import android.text.TextWatcher;

class CountTextWatcher implements TextWatcher {
	final InputActivity2 activity;

	CountTextWatcher(InputActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.countText.setText(s.toString().length() + "/" + 30);
	}


}
