/*
 * Runnable that slides the fragment's addNewLayout in from the top by the tip height dimension
 * truncated to an int, the same distance HideTipRunnable uses to slide it out.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ViewAnimationUtil;

class ShowTipRunnable implements Runnable {

	final OrganizationDetailFragment fragment;

	ShowTipRunnable(OrganizationDetailFragment organizationDetailFragment) {
		super();
		this.fragment = organizationDetailFragment;
	}

	@Override
	public void run() {
		int margin = (int) fragment.getResources().getDimension(
				R.dimen.image_organizationdetail_tip_height);
		ViewAnimationUtil.slideInFromTop(fragment.addNewLayout, margin);

	}

}
