/*
 * Uses the toggle button's selected state as the only record of visibility, and flips it together
 * with the edit's input type on each click.
 */
package com.elvavan.cnmeach.module.account;

import android.text.InputType;
import android.view.View;

/**
 * Shows or hides the password typed on NewPageLonin; the toggle button is selected while shown.
 */
class PasswordToggleListener implements View.OnClickListener {
	final NewPageLonin activity;

	PasswordToggleListener(NewPageLonin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean show = !activity.passwordToggle.isSelected();
		activity.passwordToggle.setSelected(show);
		activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | (show
				? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		// Puts the cursor after the last character once the input type has changed.
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
	}
}
