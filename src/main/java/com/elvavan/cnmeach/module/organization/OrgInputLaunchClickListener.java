/*
 * Click listener that, on any click, builds an intent for the input activity, sets editType to 117
 * and starts it through the fragment's startMyActivity.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

class OrgInputLaunchClickListener implements View.OnClickListener {
    final OrganizationDetailFragment fragment;

    OrgInputLaunchClickListener(OrganizationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.mActivity, OrganizationInputActivity.class);
        i.putExtra("editType", 117);
        fragment.startMyActivity(i);
    }
}
