/*
 * On click, raises the saved yiy_open_homepage counter and opens OpenGuardActivity for the viewed
 * user's jid.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.protect.OpenGuardActivity;

class OpenGuardClickListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;

    OpenGuardClickListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

	@Override
	public void onClick(View v) {
		// Read-modify-write of the counter: a missing key counts as 0, so the first tap stores 1.
		App.settings
				.edit()
				.putInt("yiy_open_homepage",
						App.settings.getInt(
								"yiy_open_homepage", 0) + 1)
				.commit();
		Intent intent = new Intent(personalInfo, OpenGuardActivity.class);
		intent.putExtra("jid", personalInfo.mUser.getJid());
		personalInfo.startActivity(intent);
	}

}
