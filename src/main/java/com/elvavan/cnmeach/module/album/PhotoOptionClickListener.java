/*
 * Handles the avatar-options dialog. It dismisses the dialog, then for items 0–2 refuses to act on
 * the slot that is already the avatar and otherwise starts camera capture, gallery selection or a
 * state update on PhotoActivity. The current avatar slot is App.myVcard's picindex, parsed with
 * fallback 0 inside each case, so it reflects the vcard at click time.
 */
package com.elvavan.cnmeach.module.album;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.NumberUtils;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.common.util.UmengUtils;

/**
 * Handles click actions in the profile photo options dialog.
 * Cases: 0=拍照, 1=本地图库, 2=update photo state, 3=取消.
 */
class PhotoOptionClickListener implements android.content.DialogInterface.OnClickListener {
    final PhotoActivity activity;
    final AlertDialogUtil dialogUtil;
    final int position;

    PhotoOptionClickListener(PhotoActivity activity, AlertDialogUtil dialogUtil, int position) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
        this.position = position;
    }

    /**
     * Example: with picindex "2", choosing any of items 0–2 for position 2 shows the
     * string_has_set_avator toast, while position 4 goes on to the action.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogUtil.dismissDialog();
        // Any index outside 0–3 does nothing beyond the dismissal above.
        switch (which) {
            case 0: // 拍照
                // avatarChanged is set before the avatar check, so it ends up true even when the
                // toast blocks the capture.
                activity.avatarChanged = true;
                if (position == NumberUtils.parseIntOrDefault(
                        App.myVcard.getPicindex(), 0)) {
                    ToastHelper.getInstance().showCenterCustomToast(
                            activity.getString(R.string.string_has_set_avator));
                } else {
                    UmengUtils.reportEvent(activity, "UPLOAD_PHOTO", new String[]{"界面", "类别"}, new String[]{"我的头像界面", "拍照"});
                    // Reports the UPLOAD_PHOTO event with its screen and category labels, then
                    // starts capture for this slot.
                    activity.takePhoto(position);
                    activity.avatarChanged = true;
                }
                break;
            case 1: // 本地图库
                // Same guard and flag as the camera case; the gallery path differs only in its
                // analytics label and in calling openLocalLibrary.
                activity.avatarChanged = true;
                if (position == NumberUtils.parseIntOrDefault(
                        App.myVcard.getPicindex(), 0)) {
                    ToastHelper.getInstance().showCenterCustomToast(
                            activity.getString(R.string.string_has_set_avator));
                } else {
                    UmengUtils.reportEvent(activity, "UPLOAD_PHOTO", new String[]{"界面", "类别"}, new String[]{"我的头像界面", "本地图库"});
                    activity.openLocalLibrary(position);
                }
                break;
            // Item 2 leaves avatarChanged untouched and passes the fixed value 2 together with the
            // slot to updatePhotoState.
            case 2:
                if (position == NumberUtils.parseIntOrDefault(
                        App.myVcard.getPicindex(), 0)) {
                    ToastHelper.getInstance().showCenterCustomToast(
                            activity.getString(R.string.string_has_set_avator));
                } else {
                    activity.updatePhotoState(2, position);
                }
                break;
            case 3: // 取消
                // The dialog was already dismissed at the top; this dismisses again through the
                // activity's own dialogUtil field, which need not be the same object as this
                // listener's.
                activity.dialogUtil.dismissDialog();
                break;
        }
    }
}
