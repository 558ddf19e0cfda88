/*
 * Click listener that dismisses the helper's dialog and opens the master-and-apprentice details
 * activity from the owning screen.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.apprentice.MasterAndApprenticeDetailsActivity;

class OpenMasterDetailsClickListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    OpenMasterDetailsClickListener(final NewFriendInfo owner,
                                   final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.dismissDialog();
        Intent fensiIntent = new Intent(owner,
                MasterAndApprenticeDetailsActivity.class);
        fensiIntent.putExtra("view_type", 1);
        // The intent carries view_type 1 as an int extra and is started through the owner's
        // startMyActivity after dismissal.
        owner.startMyActivity(fensiIntent);
    }
}
