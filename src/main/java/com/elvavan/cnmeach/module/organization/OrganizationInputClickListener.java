/*
 * Click listener that opens OrganizationInputActivity through startMyActivity with the intent
 * extra editType set to 117, the same intent OrganizationInputOpenListener builds.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

class OrganizationInputClickListener implements View.OnClickListener {

    final OrganizationActivityOld activity;

    OrganizationInputClickListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onClick(View view){
        Intent intent = new Intent(activity, OrganizationInputActivity.class);
        intent.putExtra("editType", 117);
        activity.startMyActivity(intent);
    }
}
