package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * Requests the organization list again.
 */
class OrganizationPrimaryClickListener implements android.view.View.OnClickListener {

    final OrganizationActivityOld activity;

    OrganizationPrimaryClickListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onClick(View view){
        activity.requestOrgList();
    }
}
