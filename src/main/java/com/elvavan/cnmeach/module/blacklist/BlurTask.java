/*
 * Blurs a loaded avatar bitmap on a background thread, then shows the result as a rounded drawable
 * in the row's head image. A static weak map keyed by the image view records the newest task for
 * each view. A task that finishes after its view was given a newer task discards its result.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Map;
import java.util.WeakHashMap;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class BlurTask extends AsyncTask{
	// Latest task started for each view; only that task may set its result.
	private static final Map<Object, BlurTask> LATEST = new WeakHashMap<Object, BlurTask>();

	final AvatarLoadingListener listener;
	final Bitmap bitmap;


	BlurTask(AvatarLoadingListener listener, Bitmap bitmap){
		this.listener = listener;
		this.bitmap = bitmap;
		LATEST.put(listener.holder.headPic, this);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return BlurBuilder.blur(bitmap, 50);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (LATEST.get(listener.holder.headPic) != this) {
			return;
		}
		// Dropping the entry once it is used lets the weak map forget the view's last task.
		LATEST.remove(listener.holder.headPic);
		RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap)result, 1000, 0);
		listener.holder.headPic.setImageDrawable(drawable);
	}
	
}
