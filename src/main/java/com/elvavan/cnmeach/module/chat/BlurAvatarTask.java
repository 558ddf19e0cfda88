package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

// 在后台模糊头像，完成后以圆形显示
class BlurAvatarTask extends AsyncTask {

	final Bitmap bitmap;
	final AvatarLoadingListener listener;

    BlurAvatarTask(AvatarLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

	@Override
	protected Object doInBackground(Object[] arg0) {
		// Blur radius 50, computed on the background thread.
		return BlurBuilder.blur(bitmap, 50);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// onPostExecute runs on the UI thread, so the view can be set here.
		RoundedBitmapDisplayer.RoundedDrawable resource = new RoundedBitmapDisplayer.RoundedDrawable((Bitmap) result, 1000, 0);
		listener.holder.chat_avatar.setImageDrawable(resource);
	}
}
