/*
 * Turns a string into a QR code bitmap with ZXing and draws a centred logo on it. Each public
 * builder encodes the content into an RGB_565 bitmap and takes the logo from the given bitmap, or
 * from a resource id when that is null. It then draws both onto a new ARGB_8888 bitmap. The
 * builders differ in the error-correction hint, in whether the logo is clipped to a rounded shape,
 * and in how the logo is scaled.
 */
package com.talrera.lib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    private static QrCodeUtils qrCodeUtils = null;

    private QrCodeUtils() {
    }

    /**
     * Creates the one instance on the first call and returns it on every later call; the instance
     * holds no state.
     */
    public static QrCodeUtils getInstance() {
        if (qrCodeUtils == null) {
            qrCodeUtils = new QrCodeUtils();
        }
        return qrCodeUtils;
    }

    /**
     * 生成二维码
     *
     * @param content 二维码内容
     * @param wh      二维码宽度
     * @param width   二维码高度
     * @param level   容错等级，为空时不设置
     * @return Bitmap，编码失败时为null
     */
    private Bitmap generateBitmap(String content, int wh, int width, String level) {
        // Both generateBitmap overloads return null when encoding fails, and the public callers
        // then skip the logo and return null.
        Bitmap bitmap;
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败

        QRCodeWriter writer = new QRCodeWriter();
        //设置参数，避免中文等乱码
        Map<EncodeHintType, Object> mapParmas = new HashMap<>();
        mapParmas.put(EncodeHintType.CHARACTER_SET, "utf-8");

        //增加容错等级参数
        if (!TextUtils.isEmpty(level)) {
            // Only a non-empty level adds the hint; null or empty leaves the writer's own
            // error-correction default.
            mapParmas.put(EncodeHintType.ERROR_CORRECTION, level);
        }

        try {
            // wh is the column count and width the row count; the loops and createBitmap below use
            // the same order, so each matrix cell maps to exactly one pixel.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, wh, width,
                    mapParmas);

            // Row-major buffer: pixel (x, y) sits at y * wh + x, and createBitmap reads it with a
            // stride of wh.
            int[] pixels = new int[wh * width];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < wh; x++) {
                    // RGB_565 has no alpha channel, so 0x00000000 shows as opaque black for set
                    // modules and 0xffffffff as white.
                    if (matrix.get(x, y)) {
                        pixels[y * wh + x] = 0x00000000;
                    } else {
                        pixels[y * wh + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用RGB_565
            bitmap = Bitmap.createBitmap(pixels, 0, wh, wh, width, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 生成二维码
     *
     * @param content 二维码内容
     * @param wh      二维码宽度
     * @param width   二维码高度
     * @return Bitmap，编码失败时为null
     */
    private Bitmap generateBitmap(String content, int wh, int width) {
        // Same as the four-argument form, but it never sets an error-correction hint.
        Bitmap bitmap;
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        QRCodeWriter writer = new QRCodeWriter();
        //设置参数，避免中文等乱码
        Map<EncodeHintType, Object> mapParmas = new HashMap<>();
        mapParmas.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, wh, width,
                    mapParmas);

            int[] pixels = new int[wh * width];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < wh; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * wh + x] = 0x00000000;
                    } else {
                        pixels[y * wh + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用RGB_565
            bitmap = Bitmap.createBitmap(pixels, 0, wh, wh, width, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns a new bitmap with qr drawn unchanged and the logo centred over it, halving the
     * logo's drawn size until both sides fit within a fifth of the QR.
     */
    private Bitmap addLogo(Bitmap qr, Bitmap logo) {
        int left;
        int top;
        int deviceW = qr.getWidth();
        int deviceH = qr.getHeight();

        int logoW = logo.getWidth();
        int logoH = logo.getHeight();

        Bitmap result = Bitmap.createBitmap(deviceW, deviceH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // 绘制二维码
        canvas.drawBitmap(qr, 0, 0, null);

        // save/restore brackets the scale so that it applies only to the logo draw.
        canvas.save(Canvas.ALL_SAVE_FLAG);

        // 居中，logo每次缩小一半，直到不超过二维码的1/5
        float ow = 1.0f;
        // deviceW / 5 is integer division. Example: for a 500 px QR and a 400 px logo the limit is
        // 100, so 400 and then 200 fail and 100 passes, leaving ow at 4.
        while (logoW / ow > deviceW / 5 || logoH / ow > deviceH / 5) {
            ow *= 2;
        }

        canvas.scale(1f / ow, 1f / ow, deviceW / 2, deviceH / 2);
        // left and top use the unscaled size, and the scale pivots on the centre, so the logo
        // stays centred. In the example, left 50 maps to 200 and the right edge 450 maps to 300,
        // giving a 100 px logo.
        left = (deviceW - logoW) / 2;
        top = (deviceH - logoH) / 2;
        canvas.drawBitmap(logo, left, top, null);

        canvas.restore();
        return result;
    }

    /**
     * 中间logo 缩小1/4
     */
    private Bitmap addTvLogo(Bitmap qr, Bitmap logo) {
        // Unlike addLogo, the logo is always drawn at a quarter of its size, whether or not that
        // fits inside the QR.
        int left;
        int top;
        int deviceW = qr.getWidth();
        int deviceH = qr.getHeight();

        int logoW = logo.getWidth();
        int logoH = logo.getHeight();

        Bitmap result = Bitmap.createBitmap(deviceW, deviceH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // 绘制二维码
        canvas.drawBitmap(qr, 0, 0, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);

        // 居中
        canvas.scale(1f / 4, 1f / 4, deviceW / 2, deviceH / 2);
        // With the pivot at the centre, a 200 px logo on a 400 px QR is placed at 100 and is drawn
        // from 175 to 225.
        left = (deviceW - logoW) / 2;
        top = (deviceH - logoH) / 2;
        canvas.drawBitmap(logo, left, top, null);

        canvas.restore();
        return result;
    }


    /**
     * 向二维码中间添加一张logo，scaleState为true时按maxScale自适应缩小
     */
    private Bitmap addLogoHoldScale(Bitmap qr, Bitmap logo, boolean scaleState, float maxScale) {
        // With scaleState false the logo is drawn centred at its own size, anything past the QR
        // edges is cut off, and maxScale is not read.
        int left;
        int top;
        int deviceW = qr.getWidth();
        int deviceH = qr.getHeight();

        int logoW = logo.getWidth();
        int logoH = logo.getHeight();

        Bitmap result = Bitmap.createBitmap(deviceW, deviceH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // 绘制二维码
        canvas.drawBitmap(qr, 0, 0, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);

        // 居中
        float ow = 1.0f;
        if (scaleState) {
            // Shrinks in steps of 1.1 until each side is at most the QR side divided by maxScale.
            // Example: with a 400 px QR, maxScale 4 and a 150 px logo, ow ends at 1.61051 and the
            // logo is drawn about 93 px wide.
            while (logoW / ow > deviceW / maxScale || logoH / ow > deviceH / maxScale) {
                ow *= 1.1;
            }
            canvas.scale(1f / ow, 1f / ow, deviceW / 2, deviceH / 2);
        }

        left = (deviceW - logoW) / 2;
        top = (deviceH - logoH) / 2;
        canvas.drawBitmap(logo, left, top, null);

        canvas.restore();
        return result;
    }


    // ************************************生成二维码***************************************

    /**
     * 生成中间带圆形logo的二维码，logo为空时使用资源图片logo2
     */
    public Bitmap getQrCodeBitmap(String content, int wh, int width, Bitmap logo, Resources res, int logo2) {
        // Uses no error-correction hint, unlike the other two builders.
        Bitmap qr = generateBitmap(content, wh, width);
        Bitmap logobitmap;
        if (logo == null) {
            logobitmap = BitmapFactory.decodeResource(res, logo2);
        } else {
            logobitmap = logo;
        }

        // The logo is chosen and rounded even when encoding failed; only the drawing step is
        // skipped.
        Bitmap roundBitmap = getRoundedCornerBitmap(logobitmap);

        if (qr != null) {
            qr = addLogo(qr, roundBitmap);
        }

        return qr;
    }

    /**
     * 生成高容错、中间圆形logo缩小1/4的二维码
     */
    public Bitmap getTvQrCodeBitmap(String content, int wh, int width, Bitmap logo, Resources res, int logo2) {
        // "H" is the strongest QR error-correction level, so the code can still be read with its
        // centre covered by the logo.
        Bitmap qr = generateBitmap(content, wh, width, "H");
        Bitmap logobitmap;
        if (logo == null) {
            logobitmap = BitmapFactory.decodeResource(res, logo2);
        } else {
            logobitmap = logo;
        }

        Bitmap roundBitmap = getRoundedCornerBitmap(logobitmap);

        if (qr != null) {
            qr = addTvLogo(qr, roundBitmap);
        }

        return qr;
    }

    /**
     * 无缩放的中间的logo
     */
    public Bitmap getQrCodeBitmapNoScaleLogo(String content, int wh, int width, Bitmap logo, Resources res, int logo2) {
        // The logo is neither rounded nor scaled, so one larger than the QR is cropped to the QR's
        // bounds.
        Bitmap qr = generateBitmap(content, wh, width, "H");
        Bitmap logobitmap;
        if (logo == null) {
            logobitmap = BitmapFactory.decodeResource(res, logo2);
        } else {
            logobitmap = logo;
        }

        if (qr != null) {
            qr = addLogoHoldScale(qr, logobitmap, false, 0);
        }

        return qr;
    }

    /**
     * 转化为圆角图片，失败时返回原图
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // output starts as the input, so any exception inside the try returns the input unchanged;
        // a null bitmap throws at getWidth and null is returned.
        Bitmap output = bitmap;
        try {
            Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                    .getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rounded);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
                    .getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));

            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent so that the area outside the mask stays
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // Radius 360 exceeds half the size of most logos, so the corners round as far as the
            // rect allows and a square logo becomes a disc; only the shape's coverage matters,
            // because the black is never shown.
            canvas.drawRoundRect(rectF, 360, 360, paint);

            // SRC_IN keeps the logo's pixels only where the mask is opaque.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            output = rounded;
        } catch (Exception e) {
        }
        return output;
    }
}
