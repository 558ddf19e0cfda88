/*
 * Decides, when the profile photo finishes loading, whether to show it plainly or behind a blurred
 * buy-to-view overlay. The locked path wires the overlay's close and open clicks and the photo
 * click to the owning screen. It then starts a blur task that fills the photo view later.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BuyLookImageLoadingListener extends SimpleImageLoadingListener {

    final NewFriendInfo owner;

    BuyLookImageLoadingListener(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        super.onLoadingComplete(imageUri, view, loadedBitmap);
        // The view is cleared first, so the raw bitmap is never shown before either branch sets
        // the final drawable.
        owner.photoView.setImageBitmap(null);
        // Any one of the three conditions shows the photo unlocked and hides both the overlay and
        // the locked tip.
        if (App.myVcard.isReviewImages() || owner.photoUnlocked || App.isHuaweiOrOppoDownload()) {
            owner.lockedPhotoTip.setVisibility(View.GONE);
            owner.findViewById(R.id.view_buylook).setVisibility(View.GONE);
            RoundedBitmapDisplayer.RoundedDrawable lidrawable = new RoundedBitmapDisplayer.RoundedDrawable(loadedBitmap, 15, 0);
            owner.photoView.setImageDrawable(lidrawable);
        } else {
            owner.findViewById(R.id.view_buylook).setVisibility(View.VISIBLE);
            owner.findViewById(R.id.close_buylook).setOnClickListener(new HideBuyLookClickListener(this));
            owner.findViewById(R.id.view_buylook).setOnClickListener(new ShowBuyLookClickListener(this));
            owner.photoView.setOnClickListener(new ImageClickListener(this));
            owner.lockedPhotoTip.setVisibility(View.VISIBLE);
            // Shows a blurred copy until the photo is unlocked
            new BlurBitmapTask(this, loadedBitmap).execute();
        }
    }
}
