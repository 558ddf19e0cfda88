package com.elvavan.cnmeach.module.peoplenearby;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Blurs one bitmap in the background, then sets it rounded on the listener's view.
 */
class BlurTask extends AsyncTask {
    final AvatarLoadingListener listener;
    final Bitmap bitmap;

    BlurTask(AvatarLoadingListener avatarLoadingListener, Bitmap loadedImage) {
        this.listener = avatarLoadingListener;
        this.bitmap = loadedImage;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Radius 50 passed to BlurBuilder.
        return BlurBuilder.blur(bitmap, 50);
    }

    @Override
    protected void onPostExecute(Object bitmap) {
        super.onPostExecute(bitmap);
        // If the row has been recycled by now, the view may already show a different item.
        RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap) bitmap, 1000, 0);
        listener.view.setImageDrawable(drawable);
    }
}
