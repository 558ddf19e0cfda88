/*
 * Dialog action callback that calls the activity's requestSignRepair when its confirm action
 * executes; it holds no state beyond the activity reference.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks.OnActionListener;

class OrganizationConfirmCallback implements OnActionListener {

    final OrganizationActivityOld activity;

    OrganizationConfirmCallback(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void execute(){
        activity.requestSignRepair();
    }
}
