/*
 * Handles a tap on one profile photo. If App.myVcard.isReviewImages(), the page's photosUnlocked
 * or the third App check is true, the URL from the view tag and the fixed index go to
 * handleImageClick; otherwise onLockedPhotoClicked runs.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.App;

class ImageClickListener2 implements View.OnClickListener {

    final int index;
    final NewFriendInfo personalInfo;

    ImageClickListener2(NewFriendInfo newFriendInfo, int i) {
        this.personalInfo = newFriendInfo;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        if(App.myVcard.isReviewImages() || personalInfo.photosUnlocked || App.isHuaweiOrOppoDownload())
        {
            String url = (String) v.getTag();
            personalInfo.handleImageClick(url, index);
        }else {
            personalInfo.onLockedPhotoClicked();
        }
    }
}
