/*
 * Mirrors the flag-name field into the edit request on every change, and clears both when the
 * activity judges a non-empty flag name invalid.
 */
package com.elvavan.cnmeach.module.organization;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CreateFlagNameWatcher implements TextWatcher {
	final OrganizationCreateActivity activity;

	CreateFlagNameWatcher(OrganizationCreateActivity act) {
		activity = act;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.editRequest.setFlagName("" + s.toString());
		if (!TextUtils.isEmpty(s.toString())) {
			if (!activity.isFlagNameValid()) {
				// This setText fires onTextChanged again with empty text, which stores an empty
				// name and skips the check, so the recursion stops after one step.
				activity.flagNameEdit.setText("");
				activity.editRequest.setFlagName("");
			}
		}
	}

	public void afterTextChanged(Editable s) {
	}
}
