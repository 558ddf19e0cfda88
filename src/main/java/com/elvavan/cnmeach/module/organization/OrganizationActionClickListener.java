/*
 * Click listener that opens the activity's more-actions dialog via showMoreDialog each time the
 * attached view is tapped.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

class OrganizationActionClickListener implements android.view.View.OnClickListener {

    final OrganizationActivityOld activity;

    OrganizationActionClickListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onClick(View view){
        activity.showMoreDialog();
    }
}
