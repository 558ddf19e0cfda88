/*
 * Click listener that opens OrganizationLabelActivity through the activity's startMyActivity
 * helper, with no extras on the intent, for whichever view it is attached to.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

class OpenLabelActivityListener implements View.OnClickListener {

    final OrganizationActivityOld activity;

    OpenLabelActivityListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onClick(View view){
        Intent intent = new Intent(activity, OrganizationLabelActivity.class);
        activity.startMyActivity(intent);
    }
}
