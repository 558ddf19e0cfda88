/*
 * Blurs an avatar bitmap on a background thread, then shows the result as a rounded drawable in
 * the head view of the HeadImageLoadingListener that created the task.
 */
package com.elvavan.cnmeach.module.newfind;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class BlurBitmapTask extends AsyncTask {
    final Bitmap bitmap;
    final HeadImageLoadingListener listener;

    BlurBitmapTask(HeadImageLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Runs off the UI thread; because the task uses the raw AsyncTask type, the blurred bitmap
        // reaches onPostExecute as an Object.
        return BlurBuilder.blur(bitmap, 50);
    }


    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        Bitmap temp = (Bitmap) o;
        // Passes the same 15 and 0 arguments as the unblurred path in HeadImageLoadingListener.
        RoundedBitmapDisplayer.RoundedDrawable headImgDrawable =
                new RoundedBitmapDisplayer.RoundedDrawable(
                        temp, 15, 0);
        listener.headView.setImageDrawable(headImgDrawable);
    }
}
