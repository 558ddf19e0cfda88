/*
 * Moves the medal pager one page forward unless currentIndex is already the last honor index.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

class HonorNextClickListener implements View.OnClickListener {
	final OrganizationHonorsActivity activity;

	HonorNextClickListener(OrganizationHonorsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With three honors the indexes run 0 to 2, so a click at index 2 does nothing.
		if (activity.currentIndex != activity.honorList.size() - 1) {
			activity.medalPager.setCurrentPage(activity.currentIndex + 1);
		}

	}
}
