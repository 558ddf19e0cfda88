/*
 * Sets addNewLayout's height on the old organization screen to the
 * image_organizationdetail_tip_height dimension, truncating its float pixel value to an int.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ViewSizeUtil;

class TipHeightRunnable implements Runnable{
	final OrganizationActivityOld activity;
	
	TipHeightRunnable(OrganizationActivityOld act) {
		activity = act;
	}
	
	@Override
	public void run() {
		ViewSizeUtil.setHeight(
				activity.addNewLayout,
				(int) activity.getResources().getDimension(
						R.dimen.image_organizationdetail_tip_height));
	}
}
