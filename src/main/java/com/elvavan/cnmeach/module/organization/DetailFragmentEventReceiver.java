/*
 * Receives organization broadcasts for the detail fragment and updates its screen and stored
 * settings according to the action. Every broadcast first clears the loading progress and finishes
 * any pending process task. A chain of action checks then picks one branch: join result, exit,
 * info refresh, dissolution, removal by another member, or join success. The exit, dissolve and
 * kick-out branches clear the stored joined flag and finish the host activity. The dissolve and
 * kick-out branches do this only when the event's organization id matches the fragment's orgId.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.Organization;

class DetailFragmentEventReceiver extends BroadcastReceiver {

	final OrganizationDetailFragment fragment;

	DetailFragmentEventReceiver(OrganizationDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// This runs before the action is checked, so any broadcast this receiver gets ends the
		// waiting state, even one that matches no branch.
		fragment.mActivity.dismissLoadingProgress();
		if (fragment.processTask != null) {
			fragment.processTask.finish();
		}

		if (action.equals(Events.NOTIFY_UI_ORGANIZATION_JION)) {
			// Join results are handled only when App.joinOrgIndex is 2; with any other value the
			// broadcast stops here, once the progress has been cleared.
			if (App.joinOrgIndex == 2) {
				String code = intent.getStringExtra("code");
				boolean isPass = intent.getBooleanExtra("isPass", false);
				if (TextDateUtils.isBlank(code)) { // no error code: show the join result
					fragment.showJoinResultDialog(isPass);
				} else {// 处理提交报名表失败的情况
					// Codes 801 to 804 each map to a toast; any other non-blank code shows nothing
					// to the user.
					if (code.equals("801")) {
						ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_req_fail_801));
					} else if (code.equals("803")) {
						ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_req_fail_803));
					} else if (code.equals("802")) {
						ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_req_fail_802));
					} else if (code.equals("804")) {
						ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_agree_fail_801));
					}
				}
			}
		} else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_EXIT)) {
			ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_req_exit_suc));
			// commit writes the cleared joined flag synchronously, before the activity is finished
			// on the next line.
			App.settings.edit().putBoolean(fragment.getResources().getString(R.string.sp_key_organization_join), false).commit();
			fragment.mActivity.finish();
		} else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_INFOR)) {
			fragment.updateAddNewEntry();
		} else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE)) {
			String id = intent.getStringExtra("");
			// The id check keeps dissolution of some other organization from closing this screen;
			// a blank or missing id is ignored.
			if (!TextDateUtils.isBlank(id) && fragment.orgId != null && fragment.orgId.equals(id)) {
				ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_relieve_tip));
				App.settings.edit().putBoolean(fragment.getResources().getString(R.string.sp_key_organization_join), false).commit();
				fragment.mActivity.finish();
			}
		} else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER)) {
			String orgId = intent.getStringExtra("");
			if (!TextDateUtils.isBlank(orgId) && fragment.orgId != null && fragment.orgId.equals(orgId)) {
				ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_organization_kickout_by_other));
				App.settings.edit().putBoolean(fragment.getResources().getString(R.string.sp_key_organization_join), false).commit();
				fragment.mActivity.finish();
			}

		} else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS)) {
			Organization mOrganization = (Organization) intent.getSerializableExtra("mOrganization");
			if (mOrganization != null) {
				String orgId = mOrganization.getId();
				// Only a successful join of the organization being shown reloads its data through
				// initData.
				if (orgId.equals(fragment.orgId)) {
					fragment.initData(orgId);
				}
			}
		}
	}

}
