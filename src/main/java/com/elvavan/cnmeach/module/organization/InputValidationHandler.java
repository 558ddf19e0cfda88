/*
 * Handler that turns the input activity's submit button on or off from a message 0 that carries
 * the current text; other message codes are ignored.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.util.TextDateUtils;

class InputValidationHandler extends Handler {

	final OrganizationInputActivity activity;

	InputValidationHandler(OrganizationInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// enable submitting only for non-blank input of at most 4 characters
			String input = (String) msg.obj;
			// Length is measured after trimming, e.g. "  abcd " counts 4 and enables the button,
			// while "abcde" disables it.
			if (!TextDateUtils.isBlank(input) && input.trim().length() <= 4) {
				activity.submitButton.setEnabled(true);
			} else {
				activity.submitButton.setEnabled(false);
			}
			break;
		}
	}

	
}
