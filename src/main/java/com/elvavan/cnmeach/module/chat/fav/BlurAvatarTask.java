/*
 * Blurs one avatar bitmap on a background thread and shows the result as a rounded drawable in the
 * row's avatar view. A static weak map keyed by the avatar view records the newest task for each
 * view, so when a reused row starts a second blur, only the later task may set its image.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Map;
import java.util.WeakHashMap;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class BlurAvatarTask extends AsyncTask<Object, Integer, Object> {
    // Latest task started for each view; only that task may set its result.
    private static final Map<Object, BlurAvatarTask> LATEST = new WeakHashMap<Object, BlurAvatarTask>();

    final FavImageLoadingListener owner;
    final Bitmap bitmap;

    BlurAvatarTask(FavImageLoadingListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
        LATEST.put(owner.viewHolder.avatarView, this);
    }

    @Override
    protected Object doInBackground(Object... values) {
        return BlurBuilder.blur(bitmap, 50);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // An older task whose view has since been handed a newer task finds that task in the map
        // and drops its own result here.
        if (LATEST.get(owner.viewHolder.avatarView) != this) {
            return;
        }
        LATEST.remove(owner.viewHolder.avatarView);
        RoundedBitmapDisplayer.RoundedDrawable roundedDrawable = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap) o, 1000, 0);
        owner.viewHolder.avatarView.setImageDrawable(roundedDrawable);
    }
}
