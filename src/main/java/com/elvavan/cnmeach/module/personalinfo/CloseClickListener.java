/*
 * Click handler that finishes the owning PreviewAvatorActivity, closing the avatar preview.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class CloseClickListener implements View.OnClickListener { final PreviewAvatorActivity activity;

    CloseClickListener(PreviewAvatorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramAnonymousView) {
        activity.finish();
    }
}
