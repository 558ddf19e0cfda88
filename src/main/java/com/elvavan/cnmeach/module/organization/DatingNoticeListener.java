/*
 * Turns the sign-repair notice's action into a call to requestSignRepair on the
 * OrganizationActivityOld it was built with. It holds no state beyond that activity reference.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

/**
 * Button of the sign-repair notice of OrganizationActivityOld: asks to repair the broken sign-in.
 */
class DatingNoticeListener implements OnActionListener {
	final OrganizationActivityOld activity;

	DatingNoticeListener(OrganizationActivityOld activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.requestSignRepair();
	}
}
