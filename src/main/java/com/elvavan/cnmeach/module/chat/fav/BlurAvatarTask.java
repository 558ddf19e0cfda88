package com.elvavan.cnmeach.module.chat.fav;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Blurs a loaded avatar off the UI thread, then shows it rounded in the owner's view holder.
 */
class BlurAvatarTask extends AsyncTask<Object, Integer, Object> {
    final FavImageLoadingListener owner;
    final Bitmap bitmap;

    BlurAvatarTask(FavImageLoadingListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    protected Object doInBackground(Object... values) {
        // Radius 50 is passed to BlurBuilder; its result is the bitmap shown in onPostExecute.
        return BlurBuilder.blur(bitmap, 50);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Same circular rounding as the unblurred path, so blurred and clear avatars look alike.
        RoundedBitmapDisplayer.RoundedDrawable roundedDrawable = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap) o, 1000, 0);
        owner.viewHolder.avatarView.setImageDrawable(roundedDrawable);
    }
}
