/*
 * Blurs a thumbnail off the main thread with BlurBuilder.blur and shows the result in the image
 * view held by the ThumbnailLoadingListener.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;

class BlurImageTask2 extends AsyncTask {

    final ThumbnailLoadingListener thumbnailListener;
    final Bitmap bitmap;

    BlurImageTask2(ThumbnailLoadingListener thumbnailLoadingListener, Bitmap loadedImage) {
        this.thumbnailListener = thumbnailLoadingListener;
        this.bitmap = loadedImage;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return BlurBuilder.blur(bitmap, 50);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread after doInBackground; the Object result is cast back to Bitmap,
        // so blur must return one.
        thumbnailListener.imageView.setImageBitmap((Bitmap) o);
    }
}
