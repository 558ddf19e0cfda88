/*
 * Image-loading callback for the welcome ad. On success it stores the bitmap in App.adBitmap,
 * records one showing through WelcomeActivity and sends message 4 to its jumpHandler. On failure
 * it schedules the normal route instead. Both paths act only after consent, which is read from the
 * SAVE_IS_SHOWYINSI setting.
 */
package com.elvavan.cnmeach.module.startup;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * When the welcome ad picture has loaded, keeps it for the cover screen, counts the showing and
 * routes to the cover (code 4). Routes only after the privacy consent; without it the consent flow
 * schedules the route itself.
 */
class AdImageLoadListener extends SimpleImageLoadingListener {

    final WelcomeActivity activity;

    AdImageLoadListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    private boolean consented() {
        // The flag defaults to true, meaning the consent prompt is still due; only a stored false
        // counts as consent.
        return !App.settings.getBoolean(MyConstants.SAVE_IS_SHOWYINSI, true);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) {
            // A null bitmap is treated as a failure, so the normal route is still scheduled.
            onLoadingFailed(imageUri, view, null);
            return;
        }
        if (!consented()) {
            return;
        }
        App.adBitmap = loadedImage;
        activity.recordAdShow();
        activity.jumpHandler.sendEmptyMessage(4);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The pending routes were cancelled for the ad, so the normal route is scheduled again.
        if (consented()) {
            activity.scheduleJump();
        }
    }
}
