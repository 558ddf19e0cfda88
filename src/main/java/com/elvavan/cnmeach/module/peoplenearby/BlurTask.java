/*
 * Blurs one avatar bitmap in the background and sets it, rounded, on the listener's view. The
 * result is dropped if a newer task has since started for that view.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Map;
import java.util.WeakHashMap;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class BlurTask extends AsyncTask {
    // Latest task started for each view; only that task may set its result.
    private static final Map<Object, BlurTask> LATEST = new WeakHashMap<Object, BlurTask>();

    final AvatarLoadingListener listener;
    final Bitmap bitmap;

    BlurTask(AvatarLoadingListener avatarLoadingListener, Bitmap loadedImage) {
        this.listener = avatarLoadingListener;
        this.bitmap = loadedImage;
        // Replaces any earlier task for this view, so a recycled row shows only its latest avatar.
        LATEST.put(avatarLoadingListener.view, this);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return BlurBuilder.blur(bitmap, 50);
    }

    @Override
    protected void onPostExecute(Object bitmap) {
        super.onPostExecute(bitmap);
        // A stale task ends here without touching the view.
        if (LATEST.get(listener.view) != this) {
            return;
        }
        // Removed before display, so the map holds entries only for views whose latest task has
        // not finished.
        LATEST.remove(listener.view);
        RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap) bitmap, 1000, 0);
        listener.view.setImageDrawable(drawable);
    }
}
