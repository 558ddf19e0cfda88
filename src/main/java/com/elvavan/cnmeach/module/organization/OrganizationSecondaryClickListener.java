package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * Switches to the plaza tab.
 */
class OrganizationSecondaryClickListener implements android.view.View.OnClickListener {

    final OrganizationActivityOld activity;

    OrganizationSecondaryClickListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onClick(View view){
        activity.gotoPlazaTab();
    }
}
