/*
 * Holds the settings shared by a batch of image requests. The constructor sets every field and the
 * getters only read them; release is the only method that changes anything afterwards.
 */
package com.elvavan.cnmeach.common.util.image;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;

/**
 * 一组图片请求共用的参数: 保存目录, 圆角, token, 地址, 默认图和回调. 用完后 release 放掉引用.
 */
public class ImageSource {

    private String imgDir;
    private float imageRoundAngle;
    private String token;
    private String url;
    private Bitmap defaultImage;
    private ImageWorkerManager.ImageWorkerCallback callback;

    public ImageSource(String imgDir, float imageRoundAngle, String token, String url, Bitmap defaultImage,
            ImageWorkerManager.ImageWorkerCallback callback) {
        this.imgDir = imgDir;
        this.imageRoundAngle = imageRoundAngle;
        this.token = token;
        this.url = url;
        this.defaultImage = defaultImage;
        this.callback = callback;
    }

    public String getImgDir() {
        return imgDir;
    }

    public float getImageRoundAngle() {
        return imageRoundAngle;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getDefaultImage() {
        return defaultImage;
    }

    public ImageWorkerManager.ImageWorkerCallback getCallback() {
        return callback;
    }

    /**
     * After release, getDefaultImage and getCallback return null, while the strings and the corner
     * radius stay readable.
     */
    public void release() {
        defaultImage = null;
        callback = null;
    }
}
