/*
 * Captures the activity's main_layout view as a bitmap and saves it to the app's share image path,
 * passing a ShareCallback that carries this task's type back to the activity.
 */
package com.elvavan.cnmeach.module.task;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BitmapCapture;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class ScreenshotShareTask implements Runnable {

    final NewMissionDetailActivity activity;
    /**
     * run does not read this value; ShareCallback forwards it in the success message.
     */
    final int type;

    ScreenshotShareTask(NewMissionDetailActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        BitmapCapture capture = new BitmapCapture();
        Bitmap bitmap = capture.captureView(activity, R.id.main_layout);
        WeiboShareUtil.saveBitmap(App.SHARE_IMAGE_SAVE_PATH, bitmap, new ShareCallback(this, capture, bitmap));
    }
}
