/*
 * Sends the type stored in the activity's pendingOrgType as an organization edit, broadcast with
 * the "mmOrganizationEditReq" extra. pendingOrgType is read when the button is pressed, not when
 * the listener is built.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.OrganizationEditReq;

/**
 * Confirms the organization type held in pendingOrgType: sends it as an edit; the reply's type is
 * highlighted by handleEditOrg.
 */
class OrgTypeConfirmListener implements OnActionListener {
	final OrganizationManagerActivity activity;
	final AlertDialogCreator dialogCreator;

	OrgTypeConfirmListener(OrganizationManagerActivity activity, AlertDialogCreator dialogCreator) {
		this.activity = activity;
		this.dialogCreator = dialogCreator;
	}

	@Override
	public void execute() {
		// The dialog closes even when sending is disabled. In that case nothing is sent and no
		// progress is shown.
		dialogCreator.dismissDialog();
		if (!App.isSendDataEnable()) {
			return;
		}
		activity.showLoadingProgress();
		OrganizationEditReq req = new OrganizationEditReq();
		// Only the type is set on the request; every other field keeps its default value.
		req.setOrgType(activity.pendingOrgType);
		Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
		intent.putExtra("mmOrganizationEditReq", req);
		activity.sendBroadcast(intent);
	}
}
