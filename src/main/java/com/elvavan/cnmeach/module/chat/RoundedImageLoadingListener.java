/*
 * Image loading listener for the chat list: when a bitmap arrives it clears the target view and
 * either shows the bitmap rounded at once or passes it to BlurBitmapTask, which blurs it and then
 * shows it rounded.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RoundedImageLoadingListener extends SimpleImageLoadingListener {
    final ChatListAdapter adapter;
    final NetworkedCacheableImageView imageView;

    RoundedImageLoadingListener(ChatListAdapter chatlistadapter, NetworkedCacheableImageView networkedcacheableimageview) {
        adapter = chatlistadapter;
        imageView = networkedcacheableimageview;
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        // Clearing the view first keeps the old image from showing while the blur runs.
        imageView.setImageBitmap(null);
        // The bitmap is shown unblurred when either App check passes; otherwise blurring runs in
        // the background and the view stays empty until it finishes.
        if (App.myVcard.isReviewImages() || App.isHuaweiOrOppoDownload()) {
            RoundedBitmapDisplayer.RoundedDrawable roundeddrawable = new RoundedBitmapDisplayer.RoundedDrawable(bitmap, 1000, 0);
            imageView.setImageDrawable(roundeddrawable);
        } else {
            (new BlurBitmapTask(this, bitmap)).execute(new Object[0]);
        }
    }
}
