/*
 * Menu item callback that passes the chosen index to onOrgMenuClick unless that item's label
 * equals the localized string_cancel text.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks.OnItemClickListener;

class OrganizationItemSelectListener implements OnItemClickListener {

    final OrganizationActivityOld activity;
    final String items[];

    OrganizationItemSelectListener(OrganizationActivityOld organizationactivityold, String as[]){
        activity = organizationactivityold;
        items = as;
    }

    @Override
    public void onItemClick(int i){
        // i must be a valid index into items; e.g. picking index 2 of {A, B, cancel} does nothing.
        if(!items[i].equals(activity.getString(R.string.string_cancel)))
            activity.onOrgMenuClick(i);
    }
}
