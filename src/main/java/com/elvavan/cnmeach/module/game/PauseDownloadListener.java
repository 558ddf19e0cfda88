/*
 * Pause button of the non-wifi prompt: it closes the shared dialog and shows a short toast.
 */
package com.elvavan.cnmeach.module.game;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

//暂停下载
final class PauseDownloadListener implements View.OnClickListener {
    final Activity activity;

    PauseDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Downloads were already cancelled when the prompt opened, so nothing else is stopped
        // here.
        GameDownloadDialogs.dialog.dismissDialog();
        Toast.makeText(activity, "已暂停下载", Toast.LENGTH_SHORT).show();
    }
}
