/*
 * Once an image load completes, replaces the prop image with a copy scaled to 80 dp on each side
 * via App.dip2px.
 */
package com.elvavan.cnmeach.common.view;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PropImageLoadingListener extends SimpleImageLoadingListener {
    final NewPropItem item;
    final NetworkedCacheableImageView imageView;

    PropImageLoadingListener(NewPropItem outer, NetworkedCacheableImageView imageView) {
        this.item = outer;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Both sides get the same size, so a 300x200 source comes out square and its aspect ratio
        // is lost; filter false skips bilinear filtering.
        Bitmap zoomedBitmap = Bitmap.createScaledBitmap(loadedImage,
                App.dip2px(80.0F), App.dip2px(80.0F), false);
        imageView.setImageBitmap(zoomedBitmap);
    }
}
