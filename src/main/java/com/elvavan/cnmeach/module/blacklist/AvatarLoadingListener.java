package com.elvavan.cnmeach.module.blacklist;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Clears the view, then either shows a rounded avatar directly when review mode or the named
 * download channels apply, or blurs the avatar first.
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {
	final UserBlackListAdapter adapter;
	final UserBlackListAdapter.ViewHolder holder;

	AvatarLoadingListener(UserBlackListAdapter adapter, UserBlackListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		holder.headPic.setImageBitmap(null);
		if (App.myVcard.isReviewImages() || App.isHuaweiOrOppoDownload()) {
			RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable(loadedImage, 1000, 0);
			holder.headPic.setImageDrawable(drawable);
			return;
		}

		// Blurring runs off the UI thread in BlurTask. The holder may have been recycled to
		// another row by the time it finishes; only the latest task for the view sets its result.
		new BlurTask(this, loadedImage).execute();

	}
}
