/*
 * Receives the screenshot save result from WeiboShareUtil, releases the capture and the bitmap,
 * and reports to the activity's screenshotHandler using the codes MissionDetailHandler switches
 * on: 1 with the task type on success, 2 on failure.
 */
package com.elvavan.cnmeach.module.task;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.elvavan.cnmeach.common.util.BitmapCapture;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class ShareCallback implements WeiboShareUtil.ShareResultListener {

    final ScreenshotShareTask owner;
    final BitmapCapture capture;
    final Bitmap bitmap;

    ShareCallback(ScreenshotShareTask owner, BitmapCapture capture, Bitmap bitmap) {
        this.owner = owner;
        this.capture = capture;
        this.bitmap = bitmap;
    }

    @Override
    public void onShareSuccess(String path) {
        // Both outcomes recycle the capture and the bitmap first, so neither may be used after
        // this callback runs.
        capture.recycle();
        bitmap.recycle();

        Bundle data = new Bundle();
        data.putInt("type", owner.type);
        Message msg = new Message();
        msg.setData(data);
        msg.what = 1;
        owner.activity.screenshotHandler.sendMessage(msg);
    }

    @Override
    public void onShareFailed() {
        capture.recycle();
        bitmap.recycle();
        owner.activity.screenshotHandler.sendEmptyMessage(2);
    }
}
