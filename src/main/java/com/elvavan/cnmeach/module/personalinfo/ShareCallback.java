/*
 * Save-result callback for a captured screenshot that frees the capture helper and the bitmap,
 * then reports success or failure to the owning screen's save handler.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.common.util.BitmapCapture;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class ShareCallback implements WeiboShareUtil.ShareResultListener {

    final ShareScreenshotRunnable outer;
    final Bitmap bitmap;
    final BitmapCapture helper;

    ShareCallback(final ShareScreenshotRunnable outer, final BitmapCapture helper, final Bitmap bitmap) {
        this.outer = outer;
        this.bitmap = bitmap;
        this.helper = helper;
    }

    @Override
    public void onShareSuccess(String path) {
        // Recycling happens before the message is posted, so the bitmap must not be used
        // afterwards; message 1 marks success.
        helper.recycle();
        bitmap.recycle();
        outer.owner.saveHandler.sendEmptyMessage(1);
    }

    @Override
    public void onShareFailed() {
        helper.recycle();
        bitmap.recycle();
        // Message 2 makes the handler show the save-failed toast.
        outer.owner.saveHandler.sendEmptyMessage(2);
    }
}
