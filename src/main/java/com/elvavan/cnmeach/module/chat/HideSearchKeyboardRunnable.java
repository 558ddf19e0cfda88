/*
 * Runnable that hides the soft keyboard through App.imm, using mySearchEdit's window token to name
 * the window.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;

class HideSearchKeyboardRunnable implements Runnable {
    final CollectionActivity activity;

    HideSearchKeyboardRunnable(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.imm.hideSoftInputFromWindow(this.activity.mySearchEdit.getApplicationWindowToken(), 0);
    }
}
