/*
 * When the wheel background download finishes, decodes the file at the given path and sets it as
 * the background of the activity's wheelSurfView.
 */
package com.elvavan.cnmeach.module.newfind;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.talrera.lib.http.CommonDownloadListener;

/**
 * Puts the downloaded background picture of the wheel behind it.
 */
class LuckyWheelBgDownloadListener extends CommonDownloadListener {
    final LuckyWheelActivity activity;

    LuckyWheelBgDownloadListener(LuckyWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadError(Exception e) {
    }

    @Override
    public void onFinish(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // A file that can't be decoded gives null and is skipped, as is a finishing activity whose
        // views are going away.
        if (bitmap != null && !activity.isFinishing()) {
            activity.wheelSurfView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
