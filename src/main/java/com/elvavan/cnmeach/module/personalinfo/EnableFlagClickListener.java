/*
 * On click, sets the page's flagEnabled to true and then calls applyFlag, so the field already
 * holds the new value when applyFlag runs.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class EnableFlagClickListener implements View.OnClickListener {
    final NewFriendInfo personalInfo;
    EnableFlagClickListener(NewFriendInfo newFriendInfo) {
        this.personalInfo =newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        personalInfo.flagEnabled = true;
        personalInfo.applyFlag();
    }
}
