/*
 * HTTP callback for a photo request. A returned bitmap, or the yuanliangwo placeholder on failure,
 * goes onto the end of secondPhotoBitmaps, and then the whole list is set on secondPhotoView.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class PhotoLoadCallbackTwo implements OnTalreraResponseListener<Bitmap> {

    final NewFriendInfo personalInfo;

    PhotoLoadCallbackTwo(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<Bitmap> response) {
        // The view is always given the full accumulated list, not just the new bitmap: with three
        // answers in, it receives three entries.
        Bitmap bitmap = response.get();
        personalInfo.secondPhotoBitmaps.add(bitmap);
        personalInfo.secondPhotoView.setImageBitmaps(personalInfo.secondPhotoBitmaps);
    }
    @Override
    public void onFailed(Exception ex, int code) {
        personalInfo.secondPhotoBitmaps.add(BitmapFactory.decodeResource(personalInfo.getResources()
                , R.drawable.yuanliangwo));
        personalInfo.secondPhotoView.setImageBitmaps(personalInfo.secondPhotoBitmaps);
    }

    @Override
    public void onFinish() {

    }
}
