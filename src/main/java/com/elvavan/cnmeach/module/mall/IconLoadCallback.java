/*
 * Listens to the image loader for the prop icon of PropsBuyPropActivity. Only a completed load
 * shows activity.iconView through showView. A failed load only writes a debug log with the image
 * URI, and start and cancel do nothing, so in those cases the icon's visibility is left as it was.
 */
package com.elvavan.cnmeach.module.mall;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.common.util.Mylog2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Prop icon of the buy screen: shown once its image has loaded.
 */
class IconLoadCallback implements ImageLoadingListener {
    final PropsBuyPropActivity activity;

    IconLoadCallback(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Mylog2.logDebug("prop icon load failed " + imageUri);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.showView(this.activity.iconView);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
