/*
 * Click listener that shows the basic vcard info of whichever user the owning screen holds in
 * mUser when the click happens.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class ShowUserClickListener implements View.OnClickListener {

    final NewFriendInfo owner;

    ShowUserClickListener(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showUserBaseVcardInfo(owner.mUser);
    }
}
