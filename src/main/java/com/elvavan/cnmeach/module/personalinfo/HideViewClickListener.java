/*
 * Click handler that hides the page's moreMenuView with GONE, so the menu also stops taking up
 * layout space.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;

    HideViewClickListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        personalInfo.moreMenuView.setVisibility(View.GONE);
    }
}
