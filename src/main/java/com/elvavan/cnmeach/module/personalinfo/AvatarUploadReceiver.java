/*
 * Handles the broadcast that ends an avatar upload. It hides the progress indicator and sends the
 * returned large and small file ids onward through sendAvatarUploadBroadcast. It then writes those
 * ids into the shared vcard and into the saved NewMyInfo. When the activity's avatarChanged flag
 * is set, it first appends activity.photo to the vcard's photo list. It also moves
 * activity.position to that new last index, so the index broadcast and stored as picindex points
 * at the added photo.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.io.File;
import java.util.ArrayList;

import net.dalrira.NewMyInfo;

class AvatarUploadReceiver extends BroadcastReceiver {
    final PreviewAvatorActivity activity;

    AvatarUploadReceiver(PreviewAvatorActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context paramAnonymousContext, Intent intent) {
        // A null intent is ignored entirely, and the progress indicator stays visible.
        if (intent != null) {
            activity.dismissLoadingProgress();
            String s_fileId = intent.getStringExtra("path");
            String largeH = intent.getStringExtra("lFileid");
            String smallH = intent.getStringExtra("sFileid");
            if (activity.avatarChanged) {
                // Only a photo whose thumbnail path equals the uploaded local path receives the
                // server ids. On a mismatch the photo is still appended below, but without new
                // ids.
                if ((!TextUtils.isEmpty(s_fileId)) && (activity.photo != null) && (activity.photo.getThumbnailPath().equals(s_fileId))) {
                    activity.photo.setPicFileid(largeH);
                    activity.photo.setThumbnailFileid(smallH);
                    File file = new File(s_fileId);
                    // The local file is renamed into App.ICON_PATH under the bare small file id,
                    // and both the thumbnail and full picture paths point at the new name. If the
                    // file no longer exists, the paths keep their old value.
                    if (file.exists()) {
                        file.renameTo(new File(App.ICON_PATH + "/" + App.getBareFileId(smallH)));
                        activity.photo.setThumbnailPath(App.ICON_PATH + "/" + App.getBareFileId(smallH));
                        activity.photo.setPicPath(activity.photo.getThumbnailPath());
                    }
                }
                // Copies the current photos into a new list, appends the photo and sets that list
                // on the vcard. For example, with 3 existing photos the new one lands at index 3,
                // which becomes activity.position.
                ArrayList list = new ArrayList();
                list.addAll(App.myVcard.getPhotos());
                list.add(activity.photo);
                App.myVcard.setPhotos(list);
                App.myVcard.setGotPhotos(true);
                activity.sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS));
                activity.position = list.size() - 1;
            }
            // Runs whether or not avatarChanged is set. Without a change, the position the
            // activity already held is sent and stored.
            activity.sendAvatarUploadBroadcast(largeH, smallH, "" + activity.position);
            App.myVcard.setLarge_avatar(largeH);
            App.myVcard.setSmall_avatar(smallH);
            App.myVcard.setPicindex("" + activity.position);
            NewMyInfo info = AccountManager.loadNewMyInfo();
            info.setAvatar(smallH);
            AccountManager.saveNewMyInfo(info);
        }
    }
}
