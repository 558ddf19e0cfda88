/*
 * Background thread that recycles the drawable's bitmap only when one exists and has not been
 * recycled yet. It then clears the drawable's callback so the drawable no longer points back at
 * its view, and asks the runtime for a garbage collection.
 */
package com.elvavan.cnmeach.common.base;

import android.graphics.drawable.BitmapDrawable;

class BitmapRecycleThread extends Thread {
    final BaseActivity activity;
    final BitmapDrawable drawable;

    BitmapRecycleThread(BaseActivity activity, BitmapDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (drawable.getBitmap() != null) {
            if (!drawable.getBitmap().isRecycled()) {
                //释放非空bitmap
                drawable.getBitmap().recycle();
                drawable.setCallback(null);
                Runtime.getRuntime().gc();
            }
        }
    }
}
