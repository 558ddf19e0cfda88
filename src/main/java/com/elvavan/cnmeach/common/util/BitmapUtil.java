/*
 * Loads, scales and compresses bitmaps using App.ctx resources and BitmapFactory. The resize path
 * first reads only the image bounds, then decodes with a power-of-two sample size, and finally
 * scales the decoded bitmap down exactly, recycling the intermediate. Compression always produces
 * JPEG at one fixed quality, either to a content Uri or to single-line Base64 text that
 * unCompressImage turns back into a bitmap. Decoding failures surface as null rather than
 * exceptions in decodeFile and its callers.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.elvavan.cnmeach.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 位图的读取, 缩放和压缩.
 */
public class BitmapUtil {

    /** 缩略图压成 JPEG 时的质量 */
    private static final int JPEG_QUALITY = 80;

    /** 以 RGB_565 读取资源图片, 省内存 */
    public static Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = App.ctx.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static BitmapDrawable createBitmapDrawable(int resId) {
        return new BitmapDrawable(App.ctx.getResources(), readBitMap(resId));
    }

    /** 按 inSampleSize 读取文件, 失败时为 null */
    public static Bitmap decodeFile(String path, int sampleSize) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Sample sizes below 1 are raised to 1, and out-of-memory is caught and returned as
            // null instead of crashing.
            opt.inSampleSize = Math.max(1, sampleSize);
            return BitmapFactory.decodeFile(path, opt);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** small 为 true 时按四分之一读取 */
    public static Bitmap decodeBitmapFromFile(String path, boolean small) {
        // Sample 4 reads a quarter of the width and height, one sixteenth of the pixels.
        return decodeFile(path, small ? 4 : 1);
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Only the header is read: outWidth and outHeight are filled and no pixels are allocated.
        // An unreadable file leaves them at -1.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        return opt;
    }

    public static boolean isBitmapWidthGreaterThanHeight(String path) {
        BitmapFactory.Options opt = bounds(path);
        return opt.outWidth > opt.outHeight;
    }

    /** 宽高都不超过要求时为 true */
    public static boolean isBitmapSmallerThanRequest(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options opt = bounds(path);
        // For an unreadable file both sizes are -1, so this returns true.
        return opt.outWidth <= reqWidth && opt.outHeight <= reqHeight;
    }

    /** 按比例缩小到 maxWidth x maxHeight 以内; 0x0 保持原大小 */
    public static Bitmap getResizeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options opt = bounds(path);
        if (opt.outWidth <= 0 || opt.outHeight <= 0) {
            return null;
        }
        if (maxWidth <= 0 || maxHeight <= 0) {
            return decodeFile(path, 1);
        }
        int sample = 1;
        // Finds the largest power of two that still keeps both sides at or above the target.
        // Example: 4000x3000 into 1000x1000 stops at sample 2, since 3000/4 = 750 is below 1000.
        while (opt.outWidth / (sample * 2) >= maxWidth && opt.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        Bitmap bitmap = decodeFile(path, sample);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, the 2000x1500 decode gives scale min(1, 0.5, 0.667) = 0.5, so
        // the result is 1000x750. A decode already inside the bounds is returned as is.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        // createScaledBitmap may return the same instance, and that instance must not be recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** 压成 JPEG 写到 uri 指向的文件 */
    public static boolean compressBitmap(Context context, Bitmap bitmap, Uri uri) {
        if (bitmap == null || uri == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // A null stream from the resolver counts as failure, and any exception is turned into
            // false rather than thrown.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /** 压成 JPEG 后的 Base64 文字, 随消息发送 */
    public static String compressImagebybase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
        byte[] data = bos.toByteArray();
        // Encoded as a single line so the text can be embedded without breaks; unCompressImage
        // reverses it.
        return Base64.encodeBytes(data, 0, data.length, Base64.DONT_BREAK_LINES);
    }

    /** compressImagebybase64 的逆过程; 不是图片时为 null */
    public static Bitmap unCompressImage(String base64) {
        byte[] data = Base64.decode(base64);
        // decodeByteArray gives null when the bytes are not an image.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap readBitMap(Context context, int resId) {
        return readBitMap(resId);
    }

    public static BitmapDrawable createBitmapDrawable(Context context, int resId) {
        return new BitmapDrawable(context.getResources(), readBitMap(resId));
    }
}
