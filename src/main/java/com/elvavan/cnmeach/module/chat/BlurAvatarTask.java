/*
 * Runs BlurBuilder.blur on the bitmap, with 50 as its second argument, off the main thread, then
 * shows the result as a circular drawable in the listener's chat_avatar. The static map ties each
 * avatar view to the task built for it most recently. onPostExecute applies its result only if it
 * is still that task, so a recycled row never shows a stale blur.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Map;
import java.util.WeakHashMap;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

// 在后台模糊头像，完成后以圆形显示
class BlurAvatarTask extends AsyncTask {
	// Latest task started for each view; only that task may set its result.
	private static final Map<Object, BlurAvatarTask> LATEST = new WeakHashMap<Object, BlurAvatarTask>();

	final Bitmap bitmap;
	final AvatarLoadingListener listener;

    BlurAvatarTask(AvatarLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
        // Registration happens in the constructor, so a newer task takes over the view even before
        // it is executed.
        LATEST.put(listener.holder.chat_avatar, this);
    }

	@Override
	protected Object doInBackground(Object[] arg0) {
		return BlurBuilder.blur(bitmap, 50);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (LATEST.get(listener.holder.chat_avatar) != this) {
			return;
		}
		// Clearing the entry keeps the map small; its weak keys also drop the entries of views
		// that are garbage-collected.
		LATEST.remove(listener.holder.chat_avatar);
		RoundedBitmapDisplayer.RoundedDrawable resource = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap) result, 1000, 0);
		listener.holder.chat_avatar.setImageDrawable(resource);
	}
}
