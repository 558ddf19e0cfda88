/*
 * Reacts only to a failed load of a favourite message's picture, putting the failure drawable on
 * the holder's content image; every other loader callback keeps SimpleImageLoadingListener's empty
 * behaviour.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A favourite picture that cannot be loaded shows the failure picture.
 */
class ContentImageLoadingListener extends SimpleImageLoadingListener {
    final FavChatActivityAdapter adapter;
    final FavChatActivityAdapter.FavChatViewHolder holder;

    ContentImageLoadingListener(FavChatActivityAdapter adapter, FavChatActivityAdapter.FavChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Uses the holder given at construction rather than the view argument, so the picture
        // lands on whatever that holder shows at failure time.
        holder.contentImage.setImageResource(R.drawable.albums_failure_picture);
    }
}
