/*
 * Runs from a photo-source dialog. It first dismisses the dialog. If external storage is present,
 * choice 0 starts the camera and choice 1 starts the gallery picker, and each logs an UPLOAD_PHOTO
 * analytics event when a screen tag is given. Any other choice does nothing. Without storage, only
 * a "no SD card" toast is shown.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

final class PhotoSourceDialogAction implements OnActionListener {
    final AlertDialogCreator creator;
    /**
     * The choice is fixed when the action is built, not passed in at execute time.
     */
    final int which;
    final String tag;
    final BaseActivity activity;
    PhotoSourceDialogAction(AlertDialogCreator t, int i, String str, BaseActivity baseActivity) {
        this.creator = t;
        this.which = i;
        this.tag = str;
        this.activity = baseActivity;
    }
    @Override // com.elvavan.cnmeach.common.dialog.callback.OnActionListener
    public void execute() {
        this.creator.dismissDialog();
        if (MediaHelper.sdcardExist()) {
            if (this.which == 0) {
                if (this.tag != null) {
                    // The event attributes are screen and category. The category value here means
                    // taking a photo.
                    String[] key = {"界面", "类别"};
                    String[] value = {tag, "拍照"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key, value);
                }
                // Request code 2 identifies the camera path and code 3 the gallery path, so result
                // handling must tell the two apart by these values.
                MediaHelper.takePhoto(this.activity, 2);
                return;
            } else if (this.which == 1) {
                if (this.tag != null) {
                    String[] key = {"界面", "类别"};
                    // Category value meaning local gallery. A null tag skips the event but not the
                    // picker.
                    String[] value = {tag, "本地图库"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key, value);
                }
                MediaHelper.selectPicture(this.activity, 3);
                return;
            } else {
                return;
            }
        }
        ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
    }
}
