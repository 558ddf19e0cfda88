/*
 * A mutable holder passed to ImageCropper.crop, which reads the image path, the requested width
 * and height, and the output path. Fields stay null or 0 until they are set.
 */
package com.elvavan.cnmeach.common.util.crop;

/**
 * 裁剪参数: 原图路径, 输出目录, 要求的宽高(像素), 裁剪结果的路径.
 */
public class CropParams {

    private String imagePath;
    private String savePath;
    /**
     * crop rejects a width or height of 0 or less and returns null.
     */
    private int requestWidth;
    private int requestHeight;
    /**
     * crop writes the JPEG here and returns this path on success. If this is null, crop returns
     * null before doing any work.
     */
    private String cropOutputPath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getRequestWidth() {
        return requestWidth;
    }

    public void setRequestWidth(int requestWidth) {
        this.requestWidth = requestWidth;
    }

    public int getRequestHeight() {
        return requestHeight;
    }

    public void setRequestHeight(int requestHeight) {
        this.requestHeight = requestHeight;
    }

    public String getCropOutputPath() {
        return cropOutputPath;
    }

    public void setCropOutputPath(String cropOutputPath) {
        this.cropOutputPath = cropOutputPath;
    }
}
