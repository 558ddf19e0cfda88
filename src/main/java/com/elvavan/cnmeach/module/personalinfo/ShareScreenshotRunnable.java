/*
 * Captures the owning screen's main layout as a bitmap and saves it to the share image path, with
 * the result routed through a share callback.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BitmapCapture;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class ShareScreenshotRunnable implements Runnable {

    final NewFriendInfo owner;

    ShareScreenshotRunnable(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final BitmapCapture bitmapCapture = new BitmapCapture();
        final Bitmap bitmap = bitmapCapture.captureView(owner, R.id.main_layout);
        // Both the capture helper and the bitmap pass to the callback, which recycles them after
        // either outcome.
        WeiboShareUtil.saveBitmap(App.SHARE_IMAGE_SAVE_PATH, bitmap, new ShareCallback(this, bitmapCapture, bitmap));
    }
}
