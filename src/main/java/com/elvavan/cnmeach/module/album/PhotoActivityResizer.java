/*
 * Prepares the picture at MediaHelper.tmpuri for PhotoActivity and does nothing when tmpuri is
 * null. It chooses size limits, waits for the file to appear, decodes a resized bitmap and
 * corrects its rotation. It then writes a compressed copy under App.IMAGE_PATH with the same file
 * name. Finally it posts a PhotoActivitySaveNotifier through ToastHelper's handler, which reads
 * the activity back from this object and hands it the copy's path in pathSave.
 */
package com.elvavan.cnmeach.module.album;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.ToastHelper;

import java.io.File;

class PhotoActivityResizer implements Runnable {
    final PhotoActivity activity;

    PhotoActivityResizer(final PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri tmpuri = MediaHelper.tmpuri;
        if(null != tmpuri) {

            String path = tmpuri.getPath();
            boolean w = BitmapUtil.isBitmapWidthGreaterThanHeight(path);
            int portraitMaxHeight = 0;
            int portraitMaxWidth = 0;

            // A picture that fails the 480 by 640 check is capped by orientation: when w is true
            // the limits are 640 wide by 480 high, otherwise 480 wide by 640 high.
            if(BitmapUtil.isBitmapSmallerThanRequest(path, 480, 640)){
                // small enough: both limits stay 0
            }else{
                if(w){
                    portraitMaxWidth = 640;
                    portraitMaxHeight = 480;

                }else{
                    portraitMaxWidth = 480;
                    portraitMaxHeight = 640;

                }
            }

            File file = new File(path);
            long fileSize = file.length();

            // Rechecks every 300 ms until the file exists with a positive length; an interrupt is
            // only printed and polling continues.
            while (true) {
                if (!file.exists() || fileSize <= 0) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    file = new File(path);
                    fileSize = file.length();
                } else {
                    break;
                }
            }

            Bitmap bitmap = BitmapUtil.getResizeBitmap(path, portraitMaxWidth, portraitMaxHeight);

            int degree = activity.getRotateDegree(path);
            // A nonzero degree from getRotateDegree is applied by building a rotated, filtered
            // copy over the full source bounds.
            if(degree != 0){
                Matrix m = new Matrix();
                m.preRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
            }

            // The directory has to exist before compressBitmap writes the output URI into it.
            final File f = new File(App.IMAGE_PATH + "/");
            if (!f.exists()) {
                f.mkdirs();
            }
            Uri fileuri = Uri.fromFile(new File(App.IMAGE_PATH + "/" + new File(path).getName()));
            BitmapUtil.compressBitmap(activity, bitmap, fileuri);

            File file2 = new File(App.IMAGE_PATH + "/" + new File(path).getName());
            int idealmaxheight = 80;
            int screen_width = App.screen_width;

            // With App.screen_width below 480 the height limit drops from 80 to 60; e.g. width 320
            // and a 50-pixel-high bitmap give finalheight 50.
            if (screen_width < 480) {
                idealmaxheight = 60;
            }

            int finalheight = idealmaxheight;
            if (bitmap.getHeight() <= idealmaxheight) {
                finalheight = bitmap.getHeight();
            }
            if(bitmap.getHeight() > idealmaxheight){
                // scaled-down copy; the result is discarded
                try {
                    Matrix m = new Matrix();
                    m.postScale(0.3f, 0.3f);
                    Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ToastHelper.getHandler().post(new PhotoActivitySaveNotifier(this,file2));
        }
    }
}
