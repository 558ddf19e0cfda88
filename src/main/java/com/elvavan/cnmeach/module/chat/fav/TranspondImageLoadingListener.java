/*
 * Waits for the favourite picture to finish loading and hands the decoded bitmap to the adapter's
 * doActionTranspond; failed or cancelled loads reach no code here, so nothing is forwarded then.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Once the favourite picture is loaded, it is forwarded (see doActionTranspond).
 */
class TranspondImageLoadingListener extends SimpleImageLoadingListener {
    final FavChatActivityAdapter adapter;

    TranspondImageLoadingListener(FavChatActivityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        adapter.doActionTranspond(loadedImage);
    }
}
