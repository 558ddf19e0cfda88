/*
 * Dialog action that dismisses its AlertDialogCreator dialog and then opens MyWallet from the
 * create activity through startMyActivity. The dialog is dismissed before the new screen is
 * started.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class CreateWalletDialogCallback implements OnActionListener{
	final OrganizationCreateActivity activity;
	final AlertDialogCreator dialogCreator;
	
	CreateWalletDialogCallback(OrganizationCreateActivity act, AlertDialogCreator dialogCreator) {
		activity = act;
		this.dialogCreator = dialogCreator;
	}

	@Override
	public void execute() {
		dialogCreator.dismissDialog();
		
    	Intent i = new Intent (activity, MyWallet.class);
        activity.startMyActivity(i);
	}
}
