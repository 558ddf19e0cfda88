/*
 * Fallback for a failed background load: decodes the bundled baishi_bg_press drawable, blurs it on
 * a worker thread and sets it on the page's backgroundView.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.BlurUtil;

class DefaultBackgroundTask extends AsyncTask {

    final BackgroundImageLoadingListener listener;

    DefaultBackgroundTask(BackgroundImageLoadingListener backgroundImageLoadingListener) {
        this.listener = backgroundImageLoadingListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Decoding and blurring both happen here, off the main thread, through the same BlurUtil
        // path used for a successfully loaded image.
        return BlurUtil.blurBitmap(BitmapFactory.decodeResource(listener.personalInfo.getResources()
                , R.drawable.baishi_bg_press));
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        listener.personalInfo.backgroundView.setImageDrawable((Drawable) o);
    }
}
