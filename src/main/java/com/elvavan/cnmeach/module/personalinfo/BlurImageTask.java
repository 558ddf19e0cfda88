/*
 * Runs BlurBuilder.blur(bitmap, 50) on a background thread. Back on the main thread, it wraps the
 * result in a RoundedDrawable and sets it on the image of the listener's holder.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class BlurImageTask extends AsyncTask {
	final Bitmap bitmap;
	final AvatarLoadingListener listener;
	
	BlurImageTask(AvatarLoadingListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return BlurBuilder.blur(bitmap, 50);
	}

	@Override
	protected void onPostExecute(Object blu) {
		super.onPostExecute(blu);
		// Corner radius 1000 and margin 0, the same rounding AvatarLoadingListener applies to
		// avatars it does not blur.
		RoundedBitmapDisplayer.RoundedDrawable roundedBitmap = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap) blu, 1000, 0);
		this.listener.holder.image.setImageDrawable(roundedBitmap);
	}
}
