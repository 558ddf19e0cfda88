/*
 * Runnable that, when run, passes the bitmap given at construction to the CropImage's setBitmap.
 */
package com.elvavan.cnmeach.module.album;

import android.graphics.Bitmap;

class CropImageBitmapSetter implements Runnable {
    final CropImage image;
    final Bitmap bitmap;

    CropImageBitmapSetter(final CropImage image,final Bitmap bitmap) {
        this.image = image;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        image.setBitmap(bitmap);

    }
}
