/*
 * Opens KgeHomeActivity for the user whose jid is the clicked view's tag. The activity is started
 * from whichever activity ActivityManager reports as current.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.kgehome.KgeHomeActivity;

class OrgRankHomeClickListener implements View.OnClickListener {
	final OrgRankView rankView;

	OrgRankHomeClickListener(OrgRankView rankView) {
		this.rankView = rankView;
	}

	@Override
	public void onClick(View view) {
		// A tag that is not a String throws ClassCastException here; a null tag passes through as
		// a null jid.
		String jid = (String) view.getTag();
		BaseActivity activity = ActivityManager.getActivityManager()
				.getCurrentActivity();

		// With no current activity the click is silently dropped.
		if (activity != null) {
			Intent intent = new Intent(activity, KgeHomeActivity.class);
			intent.putExtra("jid", jid);
			
			activity.startMyActivity(intent);
		}
	}
}
