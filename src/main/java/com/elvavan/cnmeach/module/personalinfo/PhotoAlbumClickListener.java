/*
 * Opens PhotoActivity for the viewed user when the signed-in user's own photo list is non-empty;
 * otherwise it calls handleNoPhotos.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.album.PhotoActivity;

class PhotoAlbumClickListener implements View.OnClickListener {
    final NewFriendInfo personalInfo;
    PhotoAlbumClickListener(NewFriendInfo newFriendInfo) {
        personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        // The check looks at App.myVcard's photos, not mUser's, so a viewer with no photos of
        // their own always reaches handleNoPhotos.
        if (App.myVcard.getPhotos().size() > 0) {
            Intent intent = new Intent(personalInfo,
                    PhotoActivity.class);
            intent.putExtra("isMyIcon", false);
            intent.putExtra("user", personalInfo.mUser);
            personalInfo.startMyActivity(intent);
        } else {
            personalInfo.handleNoPhotos();
        }
    }
}
