/*
 * Dialog button handler that closes the dialog and then opens the MyWallet screen through the
 * create activity's startMyActivity.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class CreateWalletClickListener implements View.OnClickListener{
	final OrganizationCreateActivity activity;
	final AlertDialogUtil dialog;
	
	CreateWalletClickListener(OrganizationCreateActivity act, AlertDialogUtil dialog) {
		activity = act;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismissDialog();
		Intent i = new Intent(activity, MyWallet.class);
		activity.startMyActivity(i);
	}
}
