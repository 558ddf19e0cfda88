/*
 * Turns the picture at MediaHelper.tmpuri into an upload-ready file for ViewLargerPic, and returns
 * without effect when tmpuri is null. It sets resize limits from the picture's shape, waits for
 * the file, then decodes and rotates it. It compresses the result to App.IMAGE_PATH under the
 * original name. A ViewLargerPicSaveNotifier is then posted through ToastHelper's handler, and it
 * calls viewLargerPicUpload with that path.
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

class ViewLargerPicResizer implements Runnable {
    final ViewLargerPic pic;

    ViewLargerPicResizer(final ViewLargerPic pic) {
        this.pic = pic;
        
    }

    @Override
    public void run() {
        Uri tmpuri = MediaHelper.tmpuri;
        if(null != tmpuri) {

            String path = tmpuri.getPath();
            boolean w = BitmapUtil.isBitmapWidthGreaterThanHeight(path);
            int portraitMaxHeight = 0;
            int portraitMaxWidth = 0;

            // Unless the picture passes the 480 by 640 check, the limits follow orientation: 640
            // by 480 when w is true, else 480 by 640.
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

            // The loop ends only once the file exists with a positive length, rechecking every 300
            // ms; interrupts are printed and polling carries on.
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

            int degree = pic.getRotateDegree(path);
            // Rotating by the degree from getRotateDegree produces a new filtered bitmap covering
            // the whole source.
            if(degree != 0){
                Matrix m = new Matrix();
                m.preRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
            }

            // The target directory must exist before compressBitmap writes the output URI.
            final File f = new File(App.IMAGE_PATH + "/");
            if (!f.exists()) {
                f.mkdirs();
            }
            Uri fileuri = Uri.fromFile(new File(App.IMAGE_PATH + "/" + new File(path).getName()));
            BitmapUtil.compressBitmap(pic, bitmap, fileuri);

            File file2 = new File(App.IMAGE_PATH + "/" + new File(path).getName());
            int idealmaxheight = 80;
            int screen_width = App.screen_width;

            // Errors in the height step are printed and skipped, so the notifier below is posted
            // regardless.
            try {
                // With App.screen_width below 480 the limit is 60 instead of 80; e.g. width 360
                // with a 100-pixel-high bitmap keeps finalheight at 60.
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
            } catch (Exception e) {
                e.printStackTrace();
            }

            ToastHelper.getHandler().post(new ViewLargerPicSaveNotifier(this,file2));
        }

    }
}
