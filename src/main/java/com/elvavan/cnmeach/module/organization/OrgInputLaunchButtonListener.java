/*
 * Click listener that opens the input activity with editType 117 through the fragment's
 * startMyActivity, using the fragment's activity as the intent context.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

class OrgInputLaunchButtonListener implements View.OnClickListener {

	final OrganizationDetailFragment fragment;

	OrgInputLaunchButtonListener(OrganizationDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.mActivity,
				OrganizationInputActivity.class);
		i.putExtra("editType", 117);
		fragment.startMyActivity(i);
	}
	
}
