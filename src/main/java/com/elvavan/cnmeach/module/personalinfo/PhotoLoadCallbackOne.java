/*
 * HTTP callback for a photo request. A successful bitmap, or the bundled yuanliangwo placeholder
 * on failure, is appended to firstPhotoBitmaps, and the full list is then set on firstPhotoView
 * again.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class PhotoLoadCallbackOne implements OnTalreraResponseListener<Bitmap> {

    final NewFriendInfo personalInfo;

    PhotoLoadCallbackOne(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<Bitmap> response) {
        // Each response adds one entry: after one success then one failure, the list holds the
        // photo followed by the placeholder, and both are shown.
        Bitmap bitmap = response.get();
        personalInfo.firstPhotoBitmaps.add(bitmap);
        personalInfo.firstPhotoView.setImageBitmaps(personalInfo.firstPhotoBitmaps);
    }
    @Override
    public void onFailed(Exception ex, int code) {
        personalInfo.firstPhotoBitmaps.add(BitmapFactory.decodeResource(personalInfo.getResources()
                , R.drawable.yuanliangwo));
        personalInfo.firstPhotoView.setImageBitmaps(personalInfo.firstPhotoBitmaps);
    }

    @Override
    public void onFinish() {

    }
}
