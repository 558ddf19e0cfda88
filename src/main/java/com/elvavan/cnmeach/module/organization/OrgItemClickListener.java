/*
 * Opens the organization detail screen for the organization stored as the clicked view's tag,
 * expecting a result back.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import net.dalrira.Organization;

class OrgItemClickListener implements View.OnClickListener {
    final OrganizationActivityOld activity;

    OrgItemClickListener(OrganizationActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Organization; another type fails the cast and a missing tag fails at
        // getId.
        Organization info = (Organization) v.getTag();

        Intent i = new Intent(activity, OrganizationDetailActivity.class);
        i.putExtra("id", info.getId());
        i.putExtra("isCreate", false);
        // Request code 0 is what the activity sees in its result callback.
        activity.startMyActivityForResult(i, 0);
    }
}
