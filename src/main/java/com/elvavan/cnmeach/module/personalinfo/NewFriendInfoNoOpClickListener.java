/*
 * Click listener with an empty handler; setting it makes a view clickable without starting any
 * action.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class NewFriendInfoNoOpClickListener implements View.OnClickListener {

    final NewFriendInfo owner;

    NewFriendInfoNoOpClickListener(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
