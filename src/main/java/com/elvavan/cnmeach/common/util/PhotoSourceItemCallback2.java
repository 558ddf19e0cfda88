package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;

/**
 * Item-click callback that picks a photo source without dismissing any dialog. Item 0 opens the
 * camera (request code 2) and item 1 the gallery (request code 3) when external storage exists.
 * Otherwise a "no SD card" toast is shown.
 */
final class PhotoSourceItemCallback2 implements OnItemClickListener {
    final String tag;
    final BaseActivity activity;

    PhotoSourceItemCallback2(String str, BaseActivity baseActivity) {
        this.tag = str;
        this.activity = baseActivity;
    }

    @Override
    public void onItemClick(int i) {
        if (MediaHelper.sdcardExist()) {
            if (i == 0) {
                // A null tag skips the analytics event, but the camera still opens.
                if (tag != null) {
                    String[] key = {"界面", "类别"};
                    String[] value2 = {tag, "拍照"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key, value2);
                }
                MediaHelper.takePhoto(this.activity, 2);
            } else if (i == 1) {
                if (tag != null) {
                    String[] key = {"界面", "类别"};
                    String[] value2 = {tag, "本地图库"};
                    UmengUtils.onEvent(this.activity, "UPLOAD_PHOTO", key, value2);
                }
                MediaHelper.selectPicture(this.activity, 3);
            }
        } else {
            ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
        }
    }
}
