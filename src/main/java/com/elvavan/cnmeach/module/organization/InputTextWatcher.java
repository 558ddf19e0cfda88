/*
 * Text watcher that, after each edit, reads the input field's whole text and passes it to the
 * activity's input handler as message 0 for validation.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

	final OrganizationInputActivity activity;

	InputTextWatcher(OrganizationInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String input = activity.inputEdit.getText().toString();
		
		Message msg = new Message();
		msg.what = 0;
		msg.obj = input;
		// dispatchMessage handles the message at once on this thread instead of queueing it, so
		// the submit button is updated before this callback returns.
		activity.inputHandler.dispatchMessage(msg);
	}

	
}
