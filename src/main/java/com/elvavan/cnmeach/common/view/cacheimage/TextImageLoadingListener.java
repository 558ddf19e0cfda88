/*
 * Receives only the loaded bitmap, from the listener-adapting loadImage overload of
 * NetworkedCacheableImageView.
 */
package com.elvavan.cnmeach.common.view.cacheimage;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调.
 */
public abstract class TextImageLoadingListener {

    public abstract void onLoadingComplete(Bitmap loadedImage);
}
