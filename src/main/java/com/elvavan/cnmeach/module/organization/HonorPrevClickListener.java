/*
 * Moves the medal pager back one page unless currentIndex is 0, so the first honor has no previous
 * page.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

class HonorPrevClickListener implements View.OnClickListener {

	final OrganizationHonorsActivity activity;

	HonorPrevClickListener(OrganizationHonorsActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.currentIndex != 0) {
			activity.medalPager.setCurrentPage(activity.currentIndex - 1);
		}

	}

}
