package com.elvavan.cnmeach.module.blacklist;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Blurs with radius 50 in the background, then sets a rounded drawable on the UI thread.
 */
class BlurTask extends AsyncTask{

	final AvatarLoadingListener listener;
	final Bitmap bitmap;


	BlurTask(AvatarLoadingListener listener, Bitmap bitmap){
		this.listener = listener;
		this.bitmap = bitmap;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return BlurBuilder.blur(bitmap, 50);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The radius of 1000 exceeds any avatar size and so gives a fully round image; the 0 is no
		// margin.
		RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap)result, 1000, 0);
		listener.holder.headPic.setImageDrawable(drawable);
	}
	
}
