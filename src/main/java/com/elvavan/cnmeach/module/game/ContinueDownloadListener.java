/*
 * Continue button of the non-wifi download prompt: it closes the shared dialog, then resumes
 * downloads in the owning activity.
 */
package com.elvavan.cnmeach.module.game;

import android.app.Activity;
import android.view.View;

//提示dialog继续下载的按钮
final class ContinueDownloadListener implements View.OnClickListener {
    final Activity activity;

    ContinueDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog must already have been shown, and the cast fails unless the activity is a
        // GameCenterActivity.
        GameDownloadDialogs.dialog.dismissDialog();
        ((GameCenterActivity) activity).continueDownload();
    }
}
