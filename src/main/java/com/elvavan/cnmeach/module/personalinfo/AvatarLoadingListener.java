/*
 * Shows a loaded gift-rank avatar in its list row. It is either rounded and set at once, or, under
 * the conditions below, handed to BlurImageTask, which blurs it off the main thread and sets it on
 * the same holder later.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadingListener extends SimpleImageLoadingListener {
	final String userId;
	final GiftRankAdapter adapter;
	final GiftRankAdapter.GiftRankHolder holder;

	AvatarLoadingListener(GiftRankAdapter adapter,
			GiftRankAdapter.GiftRankHolder holder, String userId) {
		this.userId = userId;
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The old picture is cleared first, so the row shows nothing while a blur is still
		// running.
		this.holder.image.setImageBitmap(null);
		Drawable drawable = null;

		// other users' avatars are blurred unless image review is on
		if (!App.myVcard.isReviewImages()
				&& !TextUtils.equals(App.myVcard.getId(), this.userId)
				&& !App.isHuaweiOrOppoDownload()) {
			new BlurImageTask(this, loadedImage).execute();
			return;
		} else {
			RoundedBitmapDisplayer.RoundedDrawable roundedBitmap = new RoundedBitmapDisplayer.RoundedDrawable(loadedImage,
					1000, 0);
			drawable = roundedBitmap;
		}
		this.holder.image.setImageDrawable(drawable);
	}

}
