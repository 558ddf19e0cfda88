/*
 * Receives image-loader callbacks for the avatar preview and writes the outcome into the owning
 * PreviewAvatorActivity's avatarView: the loaded bitmap on success, a fixed drawable on failure.
 * The start and cancel callbacks leave the view as it is.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarImageLoadingListener implements ImageLoadingListener {
    /**
     * Owning screen whose avatarView is read on every result callback, so the view must already
     * exist by the time loading ends.
     */
    final PreviewAvatorActivity activity;

    AvatarImageLoadingListener(PreviewAvatorActivity activity) {
        this.activity = activity;
    }

    public void onLoadingCancelled(String paramAnonymousString, View paramAnonymousView) {

    }

    public void onLoadingComplete(String paramAnonymousString, View paramAnonymousView, Bitmap paramAnonymousBitmap) {
        activity.avatarView.setImageBitmap(paramAnonymousBitmap);
    }

    public void onLoadingFailed(String paramAnonymousString, View paramAnonymousView, FailReason paramAnonymousFailReason) {
        // Falls back to the bundled yuanliangwo image so the view still shows something when the
        // download or decode fails.
        activity.avatarView.setImageResource(R.drawable.yuanliangwo);
    }

    public void onLoadingStarted(String paramAnonymousString, View paramAnonymousView) {

    }
}
