/*
 * Relays image-loader callbacks to the decorate screen. A completed load refreshes both the
 * activity's adapter and its scene while the activity's imagesLoaded flag is false. The started,
 * failed and cancelled callbacks only log.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.common.util.Mylog2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading listener for PersonalityDecorateActivity.
 */
class DecorateImageLoadingListener implements ImageLoadingListener {

    final PersonalityDecorateActivity activity;

    DecorateImageLoadingListener(PersonalityDecorateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Mylog2.logDebug("onLoadingCancelled");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Mylog2.logDebug("onLoadingComplete");
        if (!activity.imagesLoaded) {
            // The adapter's rows are re-bound first and the scene is refreshed second. Both steps
            // are skipped once imagesLoaded is true, so later completions only log.
            activity.adapter.notifyDataSetChanged();
            activity.refreshScene();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Mylog2.logDebug("onLoadingFailed");
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Mylog2.logDebug("onLoadingStarted");
    }
}
