/*
 * Image-loader callback for one avatar view in NearbyAdapter. Once the image arrives, it is shown
 * rounded as is when App.myVcard.isReviewImages() is true; otherwise BlurTask first blurs it off
 * the main thread.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadingListener extends SimpleImageLoadingListener {
    final NearbyAdapter adapter;
    final NetworkedCacheableImageView view;

    AvatarLoadingListener(NearbyAdapter adapter, NetworkedCacheableImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, loadedView, loadedImage);

        // Clears the old image first, so in the blur path the view stays empty until BlurTask
        // finishes instead of showing a previous row's avatar.
        view.setImageBitmap(null);
        if(App.myVcard.isReviewImages()) {
            RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable(loadedImage, 1000, 0);
            view.setImageDrawable(drawable);
        } else{

            BlurTask task = new BlurTask(this, loadedImage);
            task.execute();

        }
    }
}
