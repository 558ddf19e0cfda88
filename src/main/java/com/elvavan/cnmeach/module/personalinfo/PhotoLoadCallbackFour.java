/*
 * HTTP callback for one photo request. Each success appends the returned bitmap to the page's
 * thirdPhotoBitmaps, each failure appends the bundled yuanliangwo placeholder, and either way the
 * whole list is passed again to thirdPhotoView.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class PhotoLoadCallbackFour implements OnTalreraResponseListener<Bitmap> {

    final NewFriendInfo personalInfo;

    PhotoLoadCallbackFour(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<Bitmap> response) {
        // The list grows by one per answered request. After two successes and one failure,
        // thirdPhotoView receives three bitmaps in the order the answers arrived.
        Bitmap bitmap = response.get();
        personalInfo.thirdPhotoBitmaps.add(bitmap);
        personalInfo.thirdPhotoView.setImageBitmaps(personalInfo.thirdPhotoBitmaps);
    }
    @Override
    public void onFailed(Exception ex, int code) {
        personalInfo.thirdPhotoBitmaps.add(BitmapFactory.decodeResource(personalInfo.getResources()
                , R.drawable.yuanliangwo));
        personalInfo.thirdPhotoView.setImageBitmaps(personalInfo.thirdPhotoBitmaps);
    }

    @Override
    public void onFinish() {

    }
}
