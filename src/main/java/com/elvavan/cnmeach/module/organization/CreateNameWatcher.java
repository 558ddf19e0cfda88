/*
 * Copies the organization name field into the edit request after each change, storing null instead
 * when the text is empty or only whitespace.
 */
package com.elvavan.cnmeach.module.organization;

import android.text.Editable;
import android.text.TextWatcher;

class CreateNameWatcher implements TextWatcher {
	final OrganizationCreateActivity activity;
	CreateNameWatcher(OrganizationCreateActivity act) {
		activity = act;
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
		// The text is read from nameEdit, not from the Editable argument, and it is stored
		// untrimmed, so "  ab " keeps its spaces.
		String text = activity.nameEdit.getText().toString();
		if (text.trim().length() != 0) {
			activity.editRequest.setName(text);
		} else {
			activity.editRequest.setName(null);
		}
	}
}
