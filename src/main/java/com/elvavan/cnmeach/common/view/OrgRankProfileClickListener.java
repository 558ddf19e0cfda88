/*
 * Opens KgeHomeActivity for the user whose jid is the clicked view's tag, started from the
 * activity ActivityManager reports as current.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.kgehome.KgeHomeActivity;

class OrgRankProfileClickListener implements View.OnClickListener {
	final OrgRankView rankView;

	OrgRankProfileClickListener(OrgRankView rankView) {
		this.rankView = rankView;
	}

	@Override
	public void onClick(View view) {
		// A non-String tag throws ClassCastException; a null tag is sent as a null jid.
		String jid = (String) view.getTag();
		BaseActivity activity = ActivityManager.getActivityManager()
				.getCurrentActivity();
		// If there is no current activity the click does nothing.
		if (activity != null) {
			Intent intent = new Intent(activity, KgeHomeActivity.class);
			intent.putExtra("jid", jid);
			activity.startMyActivity(intent);
		}
	}
}
