/*
 * Receives image-loader callbacks for the profile background. On success or failure it starts an
 * AsyncTask that blurs a bitmap and sets it on NewFriendInfo.backgroundView; start and cancel
 * callbacks do nothing.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

//加载背景图
class BackgroundImageLoadingListener  implements ImageLoadingListener {

    final NewFriendInfo personalInfo;

    BackgroundImageLoadingListener(NewFriendInfo newFriendInfo) {
        personalInfo = newFriendInfo;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load falls back to a bundled drawable, so the background view is still filled
        // in.
        new DefaultBackgroundTask(this).execute();

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        new BitmapDrawableTask(this, loadedImage).execute();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
