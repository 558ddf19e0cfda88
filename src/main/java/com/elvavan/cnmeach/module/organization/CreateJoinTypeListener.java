/*
 * Turns a join-type dialog choice into the edit request's createJoin string, with indexes 0, 1 and
 * 2 picking the direct, verify and forbid strings.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class CreateJoinTypeListener implements AlertDialogCreator.ItemSelectListener{
	final OrganizationCreateActivity activity;
	CreateJoinTypeListener(OrganizationCreateActivity act) {
		activity = act;
	}
	
	@Override
	public void onItemSelected(int which) {
		switch (which) {
		case 0:

			activity.editRequest.createJoin = activity.getString(R.string.string_direct);
			break;

		case 1:
			activity.editRequest.createJoin = activity.getString(R.string.string_verify);
			break;

		case 2:
			activity.editRequest.createJoin = activity.getString(R.string.string_forbid);
			break;

		default:
			break;
		}
		// The index is forwarded even when it is outside 0 to 2, and in that case createJoin keeps
		// its previous value.
		activity.timeoutHandler.sendEmptyMessage(which);
	}
}
