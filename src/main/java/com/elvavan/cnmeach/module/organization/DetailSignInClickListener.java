/*
 * When clicked, broadcasts ACTION_REQUEST_ORGANIZATION_SIGNED through the fragment's host activity
 * and records a CLICK_SIGN_IN event.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.UmengUtils;

class DetailSignInClickListener implements View.OnClickListener{
	final OrganizationDetailFragment fragment;
	
	DetailSignInClickListener(OrganizationDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(
				Events.ACTION_REQUEST_ORGANIZATION_SIGNED);
		fragment.mActivity.sendBroadcast(intent);

		// The event is recorded through UmengUtils after the broadcast is sent, with null for both
		// trailing arguments.
		UmengUtils
				.onEvent(fragment.mActivity,
						"CLICK_SIGN_IN",
						null,
						null);
	}
}
