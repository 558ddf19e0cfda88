/*
 * Only calls dismissAwardDialog, so closing sends nothing to the server, unlike the sign button.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * The close button of the login-award dialog.
 */
class ReloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    ReloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAwardDialog();
    }
}
