/*
 * Item-click listener for a photo-source list. It dismisses the dialog through the held
 * AlertDialogCreator and then routes the tapped item. With external storage present, item 0 opens
 * the camera (request code 2) and item 1 the gallery (request code 3). Each logs an UPLOAD_PHOTO
 * event unless the tag is null.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;

final class PhotoSourceItemListener implements OnItemClickListener {
    final AlertDialogCreator creator;
    final String tag;
    final BaseActivity activity;
    PhotoSourceItemListener(AlertDialogCreator t, String str, BaseActivity baseActivity) {
        this.creator = t;
        this.tag = str;
        this.activity = baseActivity;
    }
    @Override // com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener
    public void onItemClick(int i) {
        // Dismissal happens before the storage check, so the dialog closes even when only the
        // toast follows.
        this.creator.dismissDialog();
        if (MediaHelper.sdcardExist()) {
            if (i == 0) {
                if (tag != null) {
                    String[] key = {"界面", "类别"};
                    String[] value = {tag, "拍照"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key, value);
                }
                MediaHelper.takePhoto(this.activity, 2);
            } else if (i == 1) {
                if (tag != null) {
                    String[] key = {"界面", "类别"};
                    String[] value = {tag, "本地图库"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key, value);
                }
                MediaHelper.selectPicture(this.activity, 3);
            }
        } else {
            ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
        }
    }
}
