/*
 * Click listener that opens the label activity from the detail fragment, passing no extras and
 * starting it through startMyActivity.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

class OrgLabelClickListener implements View.OnClickListener {

	final OrganizationDetailFragment fragment;

	OrgLabelClickListener(OrganizationDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.mActivity, OrganizationLabelActivity.class);
		fragment.startMyActivity(i);
	}

}
