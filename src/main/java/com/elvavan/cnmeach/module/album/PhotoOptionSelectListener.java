/*
 * Item-selection callback for the AlertDialogCreator long-click menu, running the same avatar
 * guard and actions as the button-dialog variant. Items 0–2 show the string_has_set_avator toast
 * when the position equals App.myVcard's picindex (fallback 0) and otherwise start capture,
 * gallery picking or updatePhotoState(2, position). The creator is kept so item 3 can close the
 * menu.
 */
package com.elvavan.cnmeach.module.album;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.util.NumberUtils;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.common.util.UmengUtils;

/**
 * Handles item selection in the photo long-click AlertDialogCreator.
 * Cases: 0=拍照, 1=本地图库, 2=update photo state, 3=取消(dismiss).
 */
class PhotoOptionSelectListener implements DialogCallbacks.OnItemClickListener {
    final PhotoActivity activity;
    final int position;
    final AlertDialogCreator creator;

    PhotoOptionSelectListener(PhotoActivity activity, int position, AlertDialogCreator creator) {
        this.activity = activity;
        this.position = position;
        this.creator = creator;
    }

    @Override
    public void onItemClick(int index) {
        // Nothing dismisses the menu before the switch; only item 3 calls dismissDialog here, and
        // indexes outside 0–3 do nothing.
        switch (index) {
            case 0: // 拍照
                // avatarChanged becomes true on entry, before the guard, so a rejected tap still
                // sets it; with picindex "0" and position 0 the toast shows and the flag is set.
                activity.avatarChanged = true;
                if (position == NumberUtils.parseIntOrDefault(
                        App.myVcard.getPicindex(), 0)) {
                    ToastHelper.getInstance().showCenterCustomToast(
                            activity.getString(R.string.string_has_set_avator));
                } else {
                    UmengUtils.reportEvent(activity, "UPLOAD_PHOTO", new String[]{"界面", "类别"}, new String[]{"我的头像界面", "拍照"});
                    activity.takePhoto(position);
                    activity.avatarChanged = true;
                }
                break;
            case 1: // 本地图库
                // Gallery path: same guard and early flag as the camera case, but with its own
                // analytics label and openLocalLibrary, and avatarChanged is set only once.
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
            // This path never sets avatarChanged; a match with the avatar slot only shows the
            // toast.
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
                // Closes the menu through the creator passed at construction.
                creator.dismissDialog();
                break;
        }
    }
}
