package com.elvavan.cnmeach.common.util;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * Dialog button listener that dismisses the dialog and then opens the camera for button 0 or the
 * gallery for button 1, provided external storage exists. Otherwise it shows a "no SD card" toast.
 * Analytics are logged only for a non-empty tag.
 */
final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final AlertDialogUtil alertUtil;
    final String tag;
    final BaseActivity activity;

    PhotoSourceDialogListener(AlertDialogUtil alertUtil, String str, BaseActivity baseActivity) {
        this.alertUtil = alertUtil;
        this.tag = str;
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.alertUtil.dismissDialog();
        if (MediaHelper.sdcardExist()) {
            if (i == 0) {
                // TextUtils.isEmpty skips logging for both null and "" tags. Some sibling
                // listeners check only for null.
                if (!TextUtils.isEmpty(this.tag)) {
                    String[] key = {"界面", "类别"};
                    String[] value2 = {tag, "拍照"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key, value2);
                }
                // Request code 2 marks a camera result and code 3 marks a gallery result. Other
                // button indices fall through with no action.
                MediaHelper.takePhoto(this.activity, 2);
            } else if (i == 1) {
                if (!TextUtils.isEmpty(this.tag)) {
                    String[] key1 = {"界面", "类别"};
                    String[] value1 = {tag, "本地图库"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key1, value1);
                }
                MediaHelper.selectPicture(this.activity, 3);
            }
        } else {
            ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
        }
    }
}
