/*
 * Dialog action that opens ProtectInfoActivity, passing the viewed user's jid as jid and the
 * signed-in user's jid as protector.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.module.protect.ProtectInfoActivity;

class OpenProtectInfoCallback implements OnActionListener {

    final NewFriendInfo personalInfo;
    OpenProtectInfoCallback(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

	@Override
	public void execute() {
		// mUser and App.myVcard must both be set before execute runs, or the jid lookups throw.
		Intent intent = new Intent(personalInfo, ProtectInfoActivity.class);
		intent.putExtra("jid", personalInfo.mUser.getJid());
		intent.putExtra("protector", App.myVcard.getJid());
		personalInfo.startMyActivity(intent);
	}

}
