/*
 * Blurs a loaded bitmap off the UI thread, then shows it as a rounded drawable in the image view
 * held by the listener that started the task.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class BlurBitmapTask extends AsyncTask {
    final Bitmap bitmap;
    final RoundedImageLoadingListener listener;

    BlurBitmapTask(RoundedImageLoadingListener roundedimageloadinglistener, Bitmap bitmap1) {
        listener = roundedimageloadinglistener;
        bitmap = bitmap1;
    }

    protected Object doInBackground(Object aobj[]) {
        // Runs on a worker thread; the returned bitmap becomes the argument of onPostExecute.
        return BlurBuilder.blur(bitmap, 50);
    }

    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // onPostExecute runs on the UI thread, which is why the view can be updated here.
        RoundedBitmapDisplayer.RoundedDrawable roundeddrawable = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap)obj, 1000, 0);
        listener.imageView.setImageDrawable(roundeddrawable);
    }
}
