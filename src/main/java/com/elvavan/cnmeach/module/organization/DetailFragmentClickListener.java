/*
 * Click listener that forwards any click on its view to the detail fragment's gotoPlazaFeed,
 * whichever view was clicked.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

class DetailFragmentClickListener implements View.OnClickListener {

	final OrganizationDetailFragment fragment;

	DetailFragmentClickListener(OrganizationDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.gotoPlazaFeed();
	}

}
