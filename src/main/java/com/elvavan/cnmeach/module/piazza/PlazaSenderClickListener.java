/*
 * Opens a sender's profile on click. The User is read from the clicked view's tag, which the
 * sender adapter must set, and passed to openUserInfo on the PlazaSenders the adapter returns.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

class PlazaSenderClickListener implements View.OnClickListener {
    private final PlazaSenders.SenderAdapter adapterHolder;

    PlazaSenderClickListener(PlazaSenders.SenderAdapter adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public void onClick(View v) {
        User user = (User) v.getTag();
        adapterHolder.getSenders().openUserInfo(user);
    }
}
