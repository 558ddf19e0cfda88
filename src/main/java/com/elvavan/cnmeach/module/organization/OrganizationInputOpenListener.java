/*
 * Opens OrganizationInputActivity through startMyActivity on every click, passing editType 117; it
 * behaves exactly as OrganizationInputClickListener, so a change to one does not reach the other.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

class OrganizationInputOpenListener implements View.OnClickListener {

    final OrganizationActivityOld activity;

    OrganizationInputOpenListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onClick(View view){
        Intent intent = new Intent(activity, OrganizationInputActivity.class);
        intent.putExtra("editType", 117);
        activity.startMyActivity(intent);
    }
}
