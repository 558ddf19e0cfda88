/*
 * A text watcher for InputActivity whose three callbacks all have empty bodies, so attaching it
 * changes neither the text nor the activity.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher{
	final InputActivity activity;
	InputTextWatcher(InputActivity activity) {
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
		
	}
}
