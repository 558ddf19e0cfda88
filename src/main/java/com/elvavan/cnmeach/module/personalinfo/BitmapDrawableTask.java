/*
 * Blurs the loaded background bitmap on a worker thread and sets the result on the owning page's
 * backgroundView.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.util.BlurUtil;

class BitmapDrawableTask extends AsyncTask {

    final BackgroundImageLoadingListener listener;
    final Bitmap loadedImage;

    BitmapDrawableTask(BackgroundImageLoadingListener backgroundImageLoadingListener, Bitmap loadedImage) {
        this.listener = backgroundImageLoadingListener;
        this.loadedImage = loadedImage;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return BlurUtil.blurBitmap(loadedImage);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // The raw AsyncTask type forces this cast, so BlurUtil.blurBitmap must return a Drawable
        // or this line throws ClassCastException on the main thread.
        listener.personalInfo.backgroundView.setImageDrawable((Drawable) o);
    }
}
