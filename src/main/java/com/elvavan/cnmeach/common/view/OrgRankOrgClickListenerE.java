/*
 * Opens OrganizationDetailActivity for the organization id string stored on the clicked view as
 * its tag, from the current activity, without the create flow.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;

class OrgRankOrgClickListenerE implements View.OnClickListener {
    final OrgRankView orgRankView;

    OrgRankOrgClickListenerE(OrgRankView outer) {
        this.orgRankView = outer;
    }

    @Override
    public void onClick(View v) {
        String orgJid = (String) v.getTag();

        BaseActivity currentActivity = ActivityManager.getActivityManager()
                .getCurrentActivity();

        // If ActivityManager has no current activity, the click is ignored.
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity,
                    OrganizationDetailActivity.class);
            intent.putExtra("id", orgJid);
            // isCreate false means the "id" extra names an existing organization to display.
            intent.putExtra("isCreate", false);
            currentActivity.startMyActivity(intent);
        }
    }
}
