package com.elvavan.cnmeach.common.util;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * Accept button of the old-style replace dialog; the same choice as PhotoSourceDialogAction:
 * which 0 takes a photo and 1 picks one from the gallery, reported under the given tag.
 */
final class VAuthAcceptListener implements DialogInterface.OnClickListener {
    final AlertDialogUtil alertUtil;
    final int which;
    final String tag;
    final BaseActivity activity;

    VAuthAcceptListener(AlertDialogUtil alertUtil, int which, String tag, BaseActivity activity) {
        this.alertUtil = alertUtil;
        this.which = which;
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.alertUtil.dismissDialog();
        if (!MediaHelper.sdcardExist()) {
            ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
            return;
        }
        if (which == 0) {
            if (tag != null) {
                UmengUtils.onEvent(activity, "UPLOAD_PHOTO", new String[] { "界面", "类别" }, new String[] { tag, "拍照" });
            }
            MediaHelper.takePhoto(activity, 2);
        } else if (which == 1) {
            if (tag != null) {
                UmengUtils.onEvent(activity, "UPLOAD_PHOTO", new String[] { "界面", "类别" }, new String[] { tag, "本地图库" });
            }
            MediaHelper.selectPicture(activity, 3);
        }
    }
}
