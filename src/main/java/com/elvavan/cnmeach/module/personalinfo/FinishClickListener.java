/*
 * Click handler that finishes the owning PreviewAvatorActivity, with the same effect as
 * CloseClickListener.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class FinishClickListener implements View.OnClickListener { final PreviewAvatorActivity activity;

    FinishClickListener(PreviewAvatorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramAnonymousView) {
        activity.finish();

    }
}
