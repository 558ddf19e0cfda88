/*
 * Runs one preselected action from the photo-source dialog. The choice is fixed at construction
 * and the clicked button index is ignored, so every button of that dialog triggers the same branch
 * after dismissal. The camera and gallery branches start MediaHelper and store the target slot on
 * PhotoActivity along with hasPendingPhoto, while delete and replace hand the slot straight to the
 * activity.
 */
package com.elvavan.cnmeach.module.album;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;

/**
 * Handles click actions for the photo source choice dialog.
 * Cases: 0=take photo, 1=local library, 2=delete, 3=replace.
 */
class PhotoSourceChoiceListener implements android.content.DialogInterface.OnClickListener {
    final PhotoActivity activity;
    final AlertDialogUtil dialogUtil;
    final int choice;
    final int photoIndex;

    PhotoSourceChoiceListener(PhotoActivity activity, AlertDialogUtil dialogUtil, int choice, int photoIndex) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
        this.choice = choice;
        this.photoIndex = photoIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogUtil.dismissDialog();
        // Switches on choice, not which; a choice outside 0–3 only dismisses.
        switch (choice) {
            case 0: // 拍照
                MediaHelper.takePhoto(activity, 2);
                // The slot is recorded in takePhotoIndex and in pendingPhotoIndex, with
                // hasPendingPhoto set, right after capture is requested.
                activity.takePhotoIndex = photoIndex;
                activity.hasPendingPhoto = true;
                activity.pendingPhotoIndex = photoIndex;
                break;
            case 1: // 本地图库
                MediaHelper.selectPicture(activity, 3);
                // Mirrors the camera branch but records the slot in pickPhotoIndex instead of
                // takePhotoIndex.
                activity.pickPhotoIndex = photoIndex;
                activity.hasPendingPhoto = true;
                activity.pendingPhotoIndex = photoIndex;
                break;
            case 2: // 删除
                activity.deletePhoto(photoIndex);
                break;
            case 3:
                activity.replacePhoto(photoIndex);
                break;
        }
    }
}
