/*
 * Receives the loaded avatar bitmap for one favourite-chat row and shows it in the holder's avatar
 * view as a rounded drawable. When the current user's vcard has image review off and the row's
 * sender id differs from the user's id, the bitmap first goes through BlurAvatarTask. The view
 * holder is kept so that task can still reach the avatar view after loading ends.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FavImageLoadingListener extends SimpleImageLoadingListener {
    final FavChatActivityAdapter adapter;
    final FavChatResponse.FavChatPage.FavChatItem message;
    final FavChatActivityAdapter.FavChatViewHolder viewHolder;

    FavImageLoadingListener(FavChatActivityAdapter adapter, FavChatActivityAdapter.FavChatViewHolder viewHolder, FavChatResponse.FavChatPage.FavChatItem message) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.message = message;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap pLoadedImage) {
        super.onLoadingComplete(imageUri, view, pLoadedImage);
        // Clears the old bitmap so a reused row does not keep showing a previous avatar while the
        // blur runs in the background.
        viewHolder.avatarView.setImageBitmap(null);
        // Blur the image unless image review is on or the id is the user's own
        if (!App.myVcard.isReviewImages()
                && !TextUtils.equals(App.myVcard.getId(),
                message.getSenderId())) {
            new BlurAvatarTask(this, pLoadedImage).execute();
        } else {
            RoundedBitmapDisplayer.RoundedDrawable roundedDrawable = new RoundedBitmapDisplayer.RoundedDrawable(pLoadedImage, 1000, 0);
            viewHolder.avatarView.setImageDrawable(roundedDrawable);
        }
    }
}
