/*
 * Relays image-loader callbacks to the chat scene screen. A finished load makes the activity
 * redraw its scene while its imagesLoaded flag is still false. The started, failed and cancelled
 * callbacks only write a debug log line.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.common.util.Mylog2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading listener for ChatSceneActivity.
 */
class ChatSceneLoadListener implements ImageLoadingListener {

    final ChatSceneActivity activity;

    ChatSceneLoadListener(ChatSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Mylog2.logDebug("onLoadingCancelled");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Mylog2.logDebug("onLoadingComplete");
        // While imagesLoaded is false, each completed image triggers a redraw. Once it is true,
        // completions are only logged.
        if (!activity.imagesLoaded){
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
