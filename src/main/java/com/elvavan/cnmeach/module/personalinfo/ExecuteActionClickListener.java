/*
 * Any click on its view calls becomeApprentice on the owning page, the same call the more-menu
 * apprentice item makes.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class ExecuteActionClickListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;

    ExecuteActionClickListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        personalInfo.becomeApprentice();
    }

}
