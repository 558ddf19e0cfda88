/*
 * Lets the user crop one image and saves the crop to a file. onCreate reads the save path and
 * output size from the Intent. It then gets the bitmap in one of two ways: it decodes a local file
 * on the main thread, or it downloads the image on a worker thread and posts the result back
 * through a handler. Both ways end in setBitmap, which either cancels the activity or gives the
 * bitmap to the clip view. onClick clips, scales when asked, saves, and finishes with the save
 * path as the result.
 */
package com.elvavan.cnmeach.module.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.MonitoredActivity;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 裁剪图片：image-path 是本地图片（或 isBitmapFromNet 时从 imageDownloadUrl 下载），
 * 裁好后按 outputX x outputY 存到 save_path，路径放在结果 Intent 的 action 里返回
 */
public class CropImage extends MonitoredActivity implements View.OnClickListener {

    private ClipZoomImageView clipView;
    private Bitmap bitmap;
    private String savePath;
    private int outputX;
    private int outputY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        clipView = (ClipZoomImageView) findViewById(R.id.clip_image);
        findViewById(R.id.btn_crop_save).setOnClickListener(this);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
        Intent intent = getIntent();
        savePath = intent.getStringExtra("save_path");
        // A zero in outputX or outputY (the default when the extra is missing) keeps the clipped
        // size, because onClick scales only when both are positive.
        outputX = intent.getIntExtra("outputX", 0);
        outputY = intent.getIntExtra("outputY", 0);
        if (intent.getBooleanExtra("isBitmapFromNet", false)) {
            final String url = intent.getStringExtra("imageDownloadUrl");
            showLoadingProgress();
            new Thread() {
                @Override
                public void run() {
                    // Stays null on any connection or decode failure; setBitmap turns that into a
                    // failure toast and RESULT_CANCELED.
                    Bitmap b = null;
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        InputStream in = conn.getInputStream();
                        b = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The bitmap is handed over through ToastHelper's handler rather than set on
                    // the view from this worker thread.
                    ToastHelper.getHandler().post(new CropImageBitmapSetter(CropImage.this, b));
                }
            }.start();
        } else {
            String path = intent.getStringExtra("image-path");
            setBitmap(TextUtils.isEmpty(path) ? null : BitmapUtil.decodeFile(path, 1));
        }
    }

    void setBitmap(Bitmap b) {
        // Runs for both load routes, so it first dismisses the progress that only the download
        // route showed.
        dismissLoadingProgress();
        if (b == null) {
            ToastUtil.getInstance().showCenterToast("图片加载失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        bitmap = b;
        clipView.setImageBitmap(b);
    }

    @Override
    public void onClick(View v) {
        // The cancel button, or save pressed before any bitmap arrived, both end with
        // RESULT_CANCELED.
        if (v.getId() != R.id.btn_crop_save || bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap cropped = clipView.clip();
        if (outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        // Parent folders are created first so a savePath in a missing directory can still be
        // written.
        File file = new File(savePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (BitmapUtil.compressBitmap(this, cropped, Uri.fromFile(file))) {
            // The saved path travels as the result Intent's action, not as an extra.
            setResult(RESULT_OK, new Intent(savePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
