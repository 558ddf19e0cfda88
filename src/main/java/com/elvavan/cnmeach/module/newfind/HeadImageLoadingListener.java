/*
 * Decides how a finished avatar load is shown for one list row. If App.myVcard.isReviewImages() is
 * true, the bitmap goes straight into headView as a rounded drawable. Otherwise a BlurBitmapTask
 * blurs it in the background and later sets the rounded, blurred result on the same headView.
 */
package com.elvavan.cnmeach.module.newfind;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HeadImageLoadingListener extends SimpleImageLoadingListener {
    final NewFindAdapter adapter;
    final NetworkedCacheableImageView headView;

    HeadImageLoadingListener(NewFindAdapter adapter, NetworkedCacheableImageView ivHead) {
        this.adapter = adapter;
        this.headView = ivHead;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Clears the view first, so the only bitmap left showing is the one set below or, once the
        // task finishes, the blurred copy.
        headView.setImageBitmap(null);
        if (App.myVcard.isReviewImages()) {
            RoundedBitmapDisplayer.RoundedDrawable headImgDrawable =
                    new RoundedBitmapDisplayer.RoundedDrawable(
                            loadedImage, 15, 0);
            headView.setImageDrawable(headImgDrawable);
        } else {
            new BlurBitmapTask(this, loadedImage).execute();
        }
    }
}
