package com.elvavan.cnmeach.common.util;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * Dialog button listener that dismisses the dialog, then opens the camera for button 0 or the
 * gallery for button 1 when external storage exists, and otherwise shows a "no SD card" toast.
 * Only a null tag skips the UPLOAD_PHOTO event.
 */
final class PhotoSourceDialogListener2 implements DialogInterface.OnClickListener {
    final AlertDialogUtil alertUtil;
    final String tag;
    final BaseActivity activity;

    PhotoSourceDialogListener2(AlertDialogUtil alertUtil, String str, BaseActivity baseActivity) {
        this.alertUtil = alertUtil;
        this.tag = str;
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.alertUtil.dismissDialog();
        if (MediaHelper.sdcardExist()) {
            if (i == 0) {
                // An empty-string tag still logs the event, unlike the TextUtils.isEmpty check in
                // PhotoSourceDialogListener.
                if (tag != null) {
                    String[] key5 = {"界面", "类别"};
                    String[] value5 = {tag, "拍照"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key5, value5);
                }
                MediaHelper.takePhoto(this.activity, 2);
            } else if (i == 1) {
                if (tag != null) {
                    String[] key5 = {"界面", "类别"};
                    String[] value5 = {tag, "本地图库"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key5, value5);
                }
                MediaHelper.selectPicture(this.activity, 3);
            }
        } else {
            ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
        }
    }
}
