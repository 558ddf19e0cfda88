/*
 * Key listener for WelcomeActivity's privacy dialog that returns true for the Back key, consuming
 * it so Back cannot dismiss the dialog, and lets every other key through.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final WelcomeActivity activity;

    BackKeyListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
