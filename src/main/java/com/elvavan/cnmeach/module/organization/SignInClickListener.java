/*
 * Click listener that sends the ACTION_REQUEST_ORGANIZATION_SIGNED broadcast and then logs a
 * CLICK_SIGN_IN event through UmengUtils.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.UmengUtils;

class SignInClickListener implements android.view.View.OnClickListener {

    final OrganizationActivityOld activity;

    SignInClickListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void onClick(View view){
        Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_SIGNED);
        // Nothing waits for a reply here; any result arrives through whichever receiver handles
        // that action.
        activity.sendBroadcast(intent);
        UmengUtils.onEvent(activity, "CLICK_SIGN_IN", null, null);
    }
}
