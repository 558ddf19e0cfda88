/*
 * Adapts the dialog's onItemSelected callback to the abstract OnSelected and passes the selected
 * index through unchanged.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * Told the index of the join method picked in the invite check dialog.
 */
abstract class OrgInvateSelectedListener implements AlertDialogCreator.ItemSelectListener {

	public abstract void OnSelected(int point);

	@Override
	public void onItemSelected(int which) {
		OnSelected(which);
	}
}
