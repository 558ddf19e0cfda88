/*
 * Closes NoticeMsgActivity when the attached view is clicked, whichever view it is.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final NoticeMsgActivity activity;

    FinishClickListener(NoticeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
