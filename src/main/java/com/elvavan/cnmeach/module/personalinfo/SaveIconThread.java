/*
 * Runs on its own thread. It writes a bitmap as a compressed file under App.ICON_PATH, broadcasts
 * an upload request naming that file, records a Photo that points at it on the page, and then
 * recycles the bitmap.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;

import java.io.File;

import net.dalrira.Photo;

class SaveIconThread extends Thread {

    final Bitmap bitmap;
    final IconUploadHost host;

    SaveIconThread(IconUploadHost host, Bitmap bitmap) {
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // The millisecond timestamp string is used both as the file name and as the name extra
            // sent with the broadcast.
            final String tempImageStr = System.currentTimeMillis() + "";
            File file = new File(App.ICON_PATH + "/" + tempImageStr);
            Uri uri = Uri.fromFile(file);
            BitmapUtil.compressBitmap(host.personalInfo.getApplicationContext(), bitmap, uri);
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
            intent.putExtra("path", file.getAbsolutePath());
            intent.putExtra("name", tempImageStr);
            host.personalInfo.sendBroadcast(intent);
            Photo photo = new Photo();
            photo.setThumbnailPath(file.getAbsolutePath());
            photo.setPicPath(file.getAbsolutePath());
            host.personalInfo.uploadingPhoto = photo;
            // The bitmap is recycled once compressed, so callers must not draw it after starting
            // this thread.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            // Any failure, including during compression, is only printed, and the steps after the
            // failing one are skipped.
            e.printStackTrace();
        }
    }
}
