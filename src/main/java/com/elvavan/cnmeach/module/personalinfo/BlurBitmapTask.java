/*
 * Blurs a loaded photo off the UI thread, then shows it as a rounded drawable in the owning
 * screen's photo view.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class BlurBitmapTask extends AsyncTask {

    final BuyLookImageLoadingListener outer;
    final Bitmap bitmap;

    BlurBitmapTask(final BuyLookImageLoadingListener outer, final Bitmap bitmap) {
        this.outer = outer;
        this.bitmap = bitmap;
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        // Blur radius 50; this runs on the background thread, so the source bitmap has to stay
        // valid until it returns.
        return BlurBuilder.blur(bitmap, 50);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread; corner radius 15 and margin 0 match the unblurred photo.
        RoundedBitmapDisplayer.RoundedDrawable lidrawable = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap) result, 15, 0);
        outer.owner.photoView.setImageDrawable(lidrawable);
    }
}
