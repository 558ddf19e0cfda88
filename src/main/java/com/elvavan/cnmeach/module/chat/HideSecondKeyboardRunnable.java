/*
 * Runnable that hides the soft keyboard through App.imm, using toMeSearchEdit's window token to
 * name the window.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;

class HideSecondKeyboardRunnable implements Runnable {
    final CollectionActivity activity;

    HideSecondKeyboardRunnable(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.imm.hideSoftInputFromWindow(this.activity.toMeSearchEdit.getApplicationWindowToken(), 0);
    }
}
