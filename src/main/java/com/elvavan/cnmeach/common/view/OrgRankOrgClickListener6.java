/*
 * Starts OrganizationDetailActivity for the organization id carried in the clicked view's tag,
 * launching from ActivityManager's current activity.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;

class OrgRankOrgClickListener6 implements View.OnClickListener {

	final OrgRankView rankView;

	OrgRankOrgClickListener6(OrgRankView rankView) {
		this.rankView = rankView;
	}

	@Override
	public void onClick(View view) {
		// The tag is cast to String, so a tag of any other type throws ClassCastException.
		String orgID = (String) view.getTag();
		BaseActivity activity = ActivityManager.getActivityManager()
				.getCurrentActivity();
		// A null current activity leaves the click without effect.
		if (activity != null) {
			Intent intent = new Intent(activity,
					OrganizationDetailActivity.class);
			intent.putExtra("id", orgID);
			// The isCreate extra is always false alongside the id.
			intent.putExtra("isCreate", false);
			activity.startMyActivity(intent);
		}
	}

}
