/*
 * Applies the gender filter chosen in a dialog. Any entry other than cancel, while sending is
 * enabled, becomes the fragment's genderFilter, is saved as "lookGender" in App.settings, updates
 * the gender icon and triggers a fresh request.
 */
package com.elvavan.cnmeach.module.discover;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class GenderSelectListener implements DialogCallbacks {
	final FaXianFragment fragment;
	final String[] genders;

	GenderSelectListener(FaXianFragment fragment,
			String[] genders) {
		this.fragment = fragment;
		this.genders = genders;
	}

	@Override
	public void onItemClick(int position) {
		String cancel = this.fragment.getString(R.string.string_cancel);
		// Cancel is recognised by matching its text against the string_cancel resource. The
		// genders array therefore needs that exact string for cancel to be skipped.
		if ((cancel.equals(this.genders[position])) || (!App.isSendDataEnable()))
			return;
		this.fragment.genderFilter = position;
		App.settings.edit()
				.putInt("lookGender", this.fragment.genderFilter).commit();
		this.fragment.updateGenderIcon();
		this.fragment.requestLookData(true);
	}
}
