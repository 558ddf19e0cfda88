/*
 * Click handler that copies the large picture into the device gallery. It looks up the local file
 * for the bare form of largeFileId in App.IMAGE_PATH. When that lookup returns null and the file
 * at the path given at construction exists, it uses that path instead. Only when both a path and a
 * non-null display name are found does it save the file and show the saved toast.
 */
package com.elvavan.cnmeach.module.album;

import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.android.GalleryUtil;

import java.io.File;

class ViewLargerPicSaveClickListener implements View.OnClickListener {
    final ViewLargerPic pic;
    final String path;

    ViewLargerPicSaveClickListener(final ViewLargerPic pic, String path) {
        this.pic = pic;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        String largeFileid = App.getBareFileId(pic.largeFileId);

        String largePath = App.getLocalFileByFileId(App.IMAGE_PATH, largeFileid);

        if (largePath == null && !TextUtils.isEmpty(path)) {
            File lFile = new File(path);
            if (lFile.exists()) {
                largePath = path;
            }
        }
        if (largePath != null) {
            String displayName = App.getBareFileId(pic.largeFileId);
            if(null != displayName) {
                GalleryUtil.saveToGallery(pic,largePath,displayName);
                ToastUtil.getInstance().showCustomToast(pic.getString(R.string.string_pic_save_to_gallery));
            }
        }
    }
}
