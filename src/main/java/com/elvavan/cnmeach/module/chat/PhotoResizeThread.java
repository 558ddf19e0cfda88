/*
 * Background thread that turns the photo at MediaHelper.tmpuri into a chat image message. It waits
 * for the file to be written, resizes it, corrects the EXIF rotation and saves a compressed copy
 * in App.IMAGE_PATH. It then shrinks the bitmap to a thumbnail, stores it in
 * ChatMain.pendingBitmap and calls generateUniqueAndAddMessage with the saved path. pendingBitmap
 * is set before that call, so the call can read it.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;

import java.io.File;

class PhotoResizeThread extends Thread {
    final ChatMain chatMain;
    final Intent intent;

    PhotoResizeThread(ChatMain main, Intent intent) {
        chatMain = main;
        this.intent = intent;
    }

    @Override
    public void run() {
        super.run();
        Uri uri = MediaHelper.tmpuri;
        // Does nothing when offline or when no capture URI is set.
        if (!App.isNetAviable() || uri == null)
            return;
        String path = uri.getPath();
        int width = 0, height = 0;
        boolean bWidthGreater = BitmapUtil
                .isBitmapWidthGreaterThanHeight(path);
        boolean bRequest = BitmapUtil.isBitmapSmallerThanRequest(path, 480,
                640); // 是否小于请求的大小，如果小于的话就不做压缩处理
        // Only images not smaller than 480x640 get target sizes: 640x480 when wider than tall,
        // otherwise 480x640. Smaller images keep width and height at 0.
        if (!bRequest) {
            if (bWidthGreater) {
                width = 640;
                height = 480;
            } else {
                width = 480;
                height = 640;
            }
        }

        // wait until the captured file has been written
        File f = new File(path);
        long length = f.length();
        boolean bExist = f.exists();
        // Polls every 300 ms until the file exists and has a non-zero length; an interrupt is
        // printed and polling goes on.
        while (true) {
            if (bExist && length > 0)
                break;

            try {
                Thread.sleep(300);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            f = new File(path);
            length = f.length();
            bExist = f.exists();
        }
        Bitmap bitmap = BitmapUtil.getResizeBitmap(path, width, height);
        // If resizing gives no bitmap, the "data" extra of the result intent is used instead.
        if (bitmap == null) {
            bitmap = (Bitmap) this.intent
                    .getExtras().get("data");
        }

        int degree = chatMain.readExifRotation(path);
        // A non-zero EXIF angle rotates the bitmap by that many degrees so the saved copy is
        // upright.
        if (degree != 0) {
            Matrix m = new Matrix();
            m.preRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
        File dir = new File(App.IMAGE_PATH + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The copy keeps the source file's name inside App.IMAGE_PATH.
        File dur = new File(App.IMAGE_PATH + "/" + new File(path).getName());
        BitmapUtil.compressBitmap(chatMain, bitmap, Uri.fromFile(dur));
        // The thumbnail limit is 80 px, or 60 on screens narrower than 480. A bitmap no taller
        // than the limit sets the limit to its own height and skips scaling. A 640 px tall bitmap
        // is scaled to 30%, giving 192 px.
        int thumbHeight = 80;
        if (App.screen_width < 480) {
            thumbHeight = 60;
        }
        if (bitmap.getHeight() <= thumbHeight)
            thumbHeight = bitmap.getHeight();
        if (bitmap.getHeight() > thumbHeight) {
            try {
                Matrix m = new Matrix();
                m.postScale(0.3f, 0.3f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        chatMain.pendingBitmap = bitmap;
        chatMain.generateUniqueAndAddMessage(dur.getAbsolutePath());
    }
}
