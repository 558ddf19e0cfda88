/*
 * When a thumbnail finishes loading, clears the target view and then either shows the bitmap as it
 * is or hands it to BlurImageTask2, which blurs it off the main thread before display. The blur is
 * used when none of the three unlock conditions hold.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ThumbnailLoadingListener extends SimpleImageLoadingListener {

    final NewFriendInfo personalInfo;
    final NetworkedCacheableImageView imageView;

    ThumbnailLoadingListener(NewFriendInfo newFriendInfo, NetworkedCacheableImageView view) {
        this.personalInfo = newFriendInfo;
        this.imageView = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Clearing first means a locked photo shows nothing, rather than the sharp image, while
        // the blur runs.
        imageView.setImageBitmap(null);
        if(App.myVcard.isReviewImages() || personalInfo.photosUnlocked || App.isHuaweiOrOppoDownload())
        {
            //加载在审核中的图片,将会直接显示 不模糊化
            imageView.setImageBitmap(loadedImage);
        }else {
            new BlurImageTask2(ThumbnailLoadingListener.this, loadedImage).execute();
        }
    }
}
