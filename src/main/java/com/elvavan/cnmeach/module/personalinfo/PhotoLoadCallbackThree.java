/*
 * HTTP callback for a photo request. A successful bitmap, or the yuanliangwo placeholder on
 * failure, is appended to thirdPhotoBitmaps, and the whole list is pushed to thirdPhotoView after
 * every answer.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class PhotoLoadCallbackThree implements OnTalreraResponseListener<Bitmap> {

    final NewFriendInfo personalInfo;

    PhotoLoadCallbackThree(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<Bitmap> response) {
        Bitmap bitmap = response.get();
        personalInfo.thirdPhotoBitmaps.add(bitmap);
        personalInfo.thirdPhotoView.setImageBitmaps(personalInfo.thirdPhotoBitmaps);
    }
    @Override
    public void onFailed(Exception ex, int code) {
        // The placeholder takes one slot per failed request, so the list length matches the number
        // of answered requests that used this list.
        personalInfo.thirdPhotoBitmaps.add(BitmapFactory.decodeResource(personalInfo.getResources()
                , R.drawable.yuanliangwo));
        personalInfo.thirdPhotoView.setImageBitmaps(personalInfo.thirdPhotoBitmaps);
    }

    @Override
    public void onFinish() {

    }
}
