/*
 * Opens PhotoActivity from the avatar preview so an avatar can be picked from the user's own
 * photos. When the shared vcard holds no photos, it shows a toast instead.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.album.PhotoActivity;

class AvatarPhotoClickListener implements View.OnClickListener {
    final PreviewAvatorActivity activity;

    AvatarPhotoClickListener(PreviewAvatorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramAnonymousView) {
        // An empty photo list leaves nothing to pick from, so the toast is shown and no activity
        // is launched.
        if (App.myVcard.getPhotos().size() == 0) {
            ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_upload_avatar_first));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, PhotoActivity.class);
        intent.putExtra("isFromSettingAvator", true);
        intent.putExtra("isMyIcon", true);
        // Started for a result with request code 1234. Both boolean extras are set to true for
        // PhotoActivity to read.
        activity.startActivityForResult(intent, 1234);
    }
}
