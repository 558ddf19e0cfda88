/*
 * Blurs a bitmap by shrinking it to a quarter of each side, then running three rounds of
 * horizontal and vertical box blur on its pixels, which together approach a Gaussian. The result
 * stays at the reduced size, and the source bitmap is not changed.
 */
package com.elvavan.cnmeach.common.view;

import android.graphics.Bitmap;

/**
 * 高斯模糊的近似: 缩小后做三遍盒式模糊, 得到新位图, 原图不变.
 */
public class BlurBuilder {

    private static final float SCALE = 0.25f;

    /** radius 为原图上的模糊半径(像素) */
    public static Bitmap blur(Bitmap source, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // For example, 400×300 becomes 100×75; the max(1, …) keeps a tiny source at least 1 px on
        // each side.
        int w = Math.max(1, Math.round(source.getWidth() * SCALE));
        int h = Math.max(1, Math.round(source.getHeight() * SCALE));
        // copy makes a mutable ARGB_8888 bitmap, which setPixels needs and which fixes the four
        // 8-bit channels unpacked below.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius scales with the image: 8 becomes 2, and 0 still gives 1, so some blur always
        // applies.
        int r = Math.max(1, Math.round(radius * SCALE));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, w, h, r, true);
            boxBlur(pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // Results go into out and are written back only after the whole line is done, so every
        // average reads unblurred neighbours.
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only real pixels, so border
                // pixels average fewer samples instead of counting missing ones as black.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = px[horizontal ? line * w + k : k * w + line];
                    // >>> keeps alpha unsigned; a plain >> would sign-extend any alpha above 127.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
            for (int i = 0; i < len; i++) {
                px[horizontal ? line * w + i : i * w + line] = out[i];
            }
        }
    }
}
