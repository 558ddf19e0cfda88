/*
 * Handler that shows download progress from msg.arg1: 100 hides the bar and label, and any other
 * value shows them. Both are updated afterwards, so arg1 45 gives a visible bar at 45 with the
 * label "45%".
 */
package com.elvavan.cnmeach.module.album;

import android.os.Handler;
import android.os.Message;

class ViewLargerPicProgressHandler extends Handler {
    final ViewLargerPic pic;

    ViewLargerPicProgressHandler(final ViewLargerPic pic) {
        this.pic = pic;
    }

    @Override
    public void handleMessage(Message msg) {
        int progress = msg.arg1;
        switch (progress) {
            case 100:
                pic.hideView(pic.progressBar);
                pic.hideView(pic.progressText);

                break;

            default:
                pic.showView(pic.progressBar);
                pic.showView(pic.progressText);
                break;
        }

        pic.progressBar.setProgress(progress);
        pic.progressText.setText(progress + "%");
    }
}
