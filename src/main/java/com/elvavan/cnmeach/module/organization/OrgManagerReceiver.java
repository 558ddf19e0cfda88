/*
 * Handles broadcasts for OrganizationManagerActivity. It reads and writes that activity's
 * pendingPhoto and calls its finish and editOrganization methods.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Dissolve, kicked-out and logo upload events of OrganizationManagerActivity. The upload of the
 * logo just picked (pendingPhoto without file ids yet) is sent as the organization's new logo.
 */
class OrgManagerReceiver extends BroadcastReceiver {

	final OrganizationManagerActivity activity;

	OrgManagerReceiver(OrganizationManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The progress indicator is dismissed for every action received, including an upload
		// success that the guard below then ignores.
		activity.dismissLoadingProgress();
		if (Events.NOTIFY_UI_ORGANIZATION_DISSOLVE.equals(action)) {
			ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_relieve_tip));
			// On dissolve, any open OrganizationDetailActivity is closed as well, so neither
			// screen is left showing the organization that no longer exists.
			if (OrganizationDetailActivity.detailinstance != null) {
				OrganizationDetailActivity.detailinstance.finish();
			}
			activity.finish();
		} else if (Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER.equals(action)) {
			ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_organization_kickout_by_other));
			activity.finish();
		} else if (Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS.equals(action) && activity.pendingPhoto != null
				&& activity.pendingPhoto.getPicFileid() == null) {
			String lFileid = intent.getStringExtra("lFileid");
			String sFileid = intent.getStringExtra("sFileid");
			activity.pendingPhoto.setPicFileid(lFileid);
			activity.pendingPhoto.setThumbnailFileid(sFileid);
			activity.editOrganization(null, sFileid, lFileid);
		}
	}
}
