/*
 * Maps the checked type radio button to a numeric org type on the edit request: game 1, fans 2,
 * rb_type_fri 3 and interest 4. An id not listed leaves the type as it was.
 */
package com.elvavan.cnmeach.module.organization;

import android.widget.RadioGroup;

import com.elvavan.cnmeach.R;

class CreateOrgTypeListener implements RadioGroup.OnCheckedChangeListener {
	final OrganizationCreateActivity activity;
	CreateOrgTypeListener(OrganizationCreateActivity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_type_game:
			activity.editRequest.setOrgType(1);
			break;

		case R.id.rb_type_fans:
			activity.editRequest.setOrgType(2);
			break;

		case R.id.rb_type_interest:
			activity.editRequest.setOrgType(4);
			break;

		case R.id.rb_type_fri:
			activity.editRequest.setOrgType(3);
			break;

		default:
			break;
		}
	}
}
