/*
 * Handles organization broadcasts while the input activity is open. Every non-null intent first
 * clears the loading progress and finishes any pending process task. A dissolve event, or a
 * kick-out naming the user's current organization, shows a toast and finishes the manager and
 * detail screens held in their static detailinstance fields, then this activity. A notice-publish
 * result finishes the activity on success or shows a failure toast.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;

import net.calnovan.TalreraService;

class OrgInputEventReceiver extends BroadcastReceiver {

	final OrganizationInputActivity activity;

	OrgInputEventReceiver(OrganizationInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			activity.dismissLoadingProgress();
			String action = intent.getAction();
			if (activity.processTask != null) {
				activity.processTask.finish();
			}
			if (action.equals(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE)) {
				ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_relieve_tip));
				// These static instances may be null when those screens are not open, so each is
				// checked before it is finished.
				if (OrganizationManagerActivity.detailinstance != null) {
					OrganizationManagerActivity.detailinstance.finish();
				}
				if (OrganizationDetailActivity.detailinstance != null) {
					OrganizationDetailActivity.detailinstance.finish();
				}
				activity.finish();

			} else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER)) {
				String orgId = intent.getStringExtra("");
				// Screens close only when the event's id matches the organization the service
				// holds, and that organization is present and valid.
				if (!TextDateUtils.isBlank(orgId) && TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate() && orgId.equals(TalreraService.instance.myOrganization.getId())) {
					ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_kickout_by_other));
					if (OrganizationManagerActivity.detailinstance != null) {
						OrganizationManagerActivity.detailinstance.finish();
					}
					if (OrganizationDetailActivity.detailinstance != null) {
						OrganizationDetailActivity.detailinstance.finish();
					}
					activity.finish();
				}
			} else if (action.equals(Events.NOTIFY_UI_RESULT_PUBLISH_ORGANIZATION_NOTICE)) {
				activity.dismissLoadingProgress();
				// A missing code reads as 0, which counts as a successful publish.
				int result = intent.getIntExtra("code", 0);
				if (result == 0) {
					activity.finish();
				} else {
					ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_send_notice_notifycation_fail));
				}
			}
		}
	}
	
}
