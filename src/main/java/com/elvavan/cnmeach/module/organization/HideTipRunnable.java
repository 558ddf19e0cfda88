/*
 * Runnable that slides the fragment's addNewLayout out to the top by the tip height dimension;
 * ShowTipRunnable slides the same view back in by the same distance.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ViewAnimationUtil;

class HideTipRunnable implements Runnable {

	final OrganizationDetailFragment fragment;

	HideTipRunnable(OrganizationDetailFragment fragment) {
		super();
	    this.fragment = fragment;
	}

	@Override
	public void run() {
		int margin = (int) fragment.getResources().getDimension(
				R.dimen.image_organizationdetail_tip_height);
		ViewAnimationUtil.slideOutToTop(fragment.addNewLayout, margin);
	}
	
}
