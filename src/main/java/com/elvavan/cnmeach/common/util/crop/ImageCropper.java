/*
 * Crops an image file without any UI, in one static method. It decodes the source and takes the
 * largest centred region that has the requested aspect ratio. It scales that region to the
 * requested size and writes it as a JPEG at quality 90 to the output path.
 */
package com.elvavan.cnmeach.common.util.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 不经界面直接裁剪: 从原图中间截出与要求宽高同比例的一块, 缩放到要求的大小存为 JPEG.
 */
public class ImageCropper {

    /** 返回裁剪结果的路径, 失败时为 null */
    public static String crop(CropParams params) {
        if (params.getCropOutputPath() == null || params.getRequestWidth() <= 0 || params.getRequestHeight() <= 0) {
            return null;
        }
        // decodeFile gives null for an unreadable or missing file, which ends the call with null.
        Bitmap source = BitmapFactory.decodeFile(params.getImagePath());
        if (source == null) {
            return null;
        }
        float ratio = (float) params.getRequestWidth() / params.getRequestHeight();
        int w = source.getWidth(), h = source.getHeight();
        // Starts with the full width and the height the ratio implies. For a 1000x800 source and a
        // 300x200 request, the ratio is 1.5 and ch is 666, which fits.
        int cw = w, ch = (int) (w / ratio);
        // If that height is more than the source has, full height is used and the width is
        // narrowed. For a 1000x500 source at ratio 1.5, ch is 666 > 500, so ch becomes 500 and cw
        // 750.
        if (ch > h) {
            ch = h;
            cw = (int) (h * ratio);
        }
        // The offsets centre the cut; in the 1000x500 example, x is 125 and y is 0.
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap result = Bitmap.createScaledBitmap(cut, params.getRequestWidth(), params.getRequestHeight(), true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(params.getCropOutputPath());
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return params.getCropOutputPath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
