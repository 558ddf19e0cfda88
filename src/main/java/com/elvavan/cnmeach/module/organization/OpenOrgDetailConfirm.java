/*
 * Dialog action that opens the organization detail screen for App.orgId from the current activity,
 * unless OrganizationActivity.openState equals 1.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

final class OpenOrgDetailConfirm implements DialogCallbacks.OnActionListener {
    @Override
    public void execute() {
        // OrganizationPageChangeListener writes the selected ViewPager page index into openState,
        // so while that page is 1 no screen opens.
        if (OrganizationActivity.openState != 1){
            //打开我的军团
            Intent i = new Intent(ActivityManager.getActivityManager().getCurrentActivity(),
                    OrganizationDetailActivity.class);
            i.putExtra("id", App.orgId);
            ActivityManager.getActivityManager().getCurrentActivity().startMyActivity(i);

        }

    }
}
