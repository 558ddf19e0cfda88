/*
 * Click listener that passes the clicked view's id to the owning screen, so one instance can serve
 * several views.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class ViewIdClickListener implements View.OnClickListener {

    final NewFriendInfo owner;

    ViewIdClickListener(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.viewIdClick(v.getId());
    }
}
