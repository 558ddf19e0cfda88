/*
 * Runnable that hides the page's tipView when it exists. It then clears the static
 * NewFriendInfo.tipHolder in every case, even when tipView is null.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class HideViewRunnable implements Runnable {

    final NewFriendInfo personalInfo;

    HideViewRunnable(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void run() {
        if (personalInfo.tipView != null) {
            personalInfo.tipView.setVisibility(View.GONE);
        }
        NewFriendInfo.tipHolder = null;
    }

}
