/*
 * Dialog-button form of the guard entry. It raises the yiy_open_homepage counter in App.settings
 * and starts OpenGuardActivity with the viewed user's jid, using startActivity rather than
 * startMyActivity.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.protect.OpenGuardActivity;

class OpenGuardDialogListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;
    OpenGuardDialogListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        // Uses the same key as OpenGuardClickListener, so taps from both places add to one total.
        App.settings
                .edit()
                .putInt(
                        "yiy_open_homepage",
                        App.settings.getInt(
                                "yiy_open_homepage", 0) + 1)
                .commit();
        Intent intent = new Intent(personalInfo, OpenGuardActivity.class);
        intent.putExtra("jid", personalInfo.mUser.getJid());
        personalInfo.startActivity(intent);
    }
}
