/*
 * On click, sets the page's flagEnabled to false and then calls applyFlag, so the field is set
 * before applyFlag runs.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class DisableFlagClickListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;

    DisableFlagClickListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        personalInfo.flagEnabled = false;
        personalInfo.applyFlag();
    }
}
