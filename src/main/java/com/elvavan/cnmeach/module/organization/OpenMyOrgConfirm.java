/*
 * Dialog action that opens the detail screen of the user's own organization from whichever
 * activity is current. Nothing happens unless the service holds an organization that reports
 * itself valid, and its id goes in the "id" extra.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

import net.calnovan.TalreraService;

final class OpenMyOrgConfirm implements DialogCallbacks.OnActionListener {
    @Override
    public void execute() {
        if (TalreraService.instance.myOrganization != null&&TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            final String orgid = TalreraService.instance.myOrganization
                    .getId();

            Intent i = new Intent(ActivityManager.getActivityManager().getCurrentActivity(),
                    OrganizationDetailActivity.class);
            i.putExtra("id", orgid);
            // The same current activity serves as the Intent context and launches the screen
            // through startMyActivity.
            ActivityManager.getActivityManager().getCurrentActivity().startMyActivity(i);
        }
    }
}
