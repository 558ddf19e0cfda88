/*
 * Opens OrganizationDetailActivity for App.orgId from whichever activity ActivityManager reports
 * as current. The action does nothing while OrganizationActivityOld.tabState equals 18.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

final class OpenOrgDetailDialogListener implements OnActionListener {
	@Override
	public void execute() {
		if (OrganizationActivityOld.tabState != 18) {
			Intent i = new Intent(ActivityManager.getActivityManager()
					.getCurrentActivity(), OrganizationDetailActivity.class);
			i.putExtra("id", App.orgId);
			ActivityManager.getActivityManager().getCurrentActivity()
					.startMyActivity(i);
		}
	}
}
