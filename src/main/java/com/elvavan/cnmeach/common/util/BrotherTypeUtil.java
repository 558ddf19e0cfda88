/*
 * Draws a small rank badge for a sworn-brother type and puts it on an ImageView. isBrother limits
 * valid types to 1..3, and getName and the colour table are both indexed by type minus one.
 * makeBadge sizes everything from the screen density and draws a rounded rectangle with white text
 * centred vertically.
 */
package com.elvavan.cnmeach.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 结拜(桃园结义)的排行标记: brotherType 1..3 为大哥/二弟/三弟, 其它值表示没有结拜.
 * 没有结拜时清空图片, 调用方按 ImageView 是否有图片决定显示与否.
 */
public class BrotherTypeUtil {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ELDEST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    private static final String[] NAMES = { "大哥", "二弟", "三弟" };
    private static final int[] COLORS = { Color.parseColor("#E5A32E"), Color.parseColor("#4FA3E0"),
            Color.parseColor("#6BBE5A") };

    public static boolean isBrother(int brotherType) {
        return brotherType >= TYPE_ELDEST && brotherType <= TYPE_THIRD;
    }

    public static String getName(int brotherType) {
        // A type maps to array index type minus one, so 2 gives 二弟; any other value gives an empty
        // string.
        return isBrother(brotherType) ? NAMES[brotherType - 1] : "";
    }

    public static void setIcon(int brotherType, ImageView icon) {
        if (icon == null) {
            return;
        }
        if (!isBrother(brotherType)) {
            icon.setImageDrawable(null);
            return;
        }
        Resources res = icon.getResources();
        // A new bitmap is drawn on every call; nothing is cached.
        icon.setImageDrawable(new BitmapDrawable(res, makeBadge(res, getName(brotherType),
                COLORS[brotherType - 1])));
    }

    /** 圆角底色上写排行文字的小徽章. */
    private static Bitmap makeBadge(Resources res, String text, int color) {
        float density = res.getDisplayMetrics().density;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        // Sizes are in dp times density. Example: density 2 gives a 20 px text size, 8 px side
        // padding and a 32 px height, with the width being the measured text plus 16.
        int padH = (int) (4 * density);
        int width = (int) Math.ceil(textPaint.measureText(text)) + padH * 2;
        int height = (int) (16 * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(color);
        float r = 3 * density;
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, bg);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically: top is negative, so this puts the midpoint between top and
        // bottom at half the height. With height 32, top -18 and bottom 5, the baseline is (32 - 5
        // + 18) / 2 = 22.5.
        float baseline = (height - fm.bottom - fm.top) / 2f;
        canvas.drawText(text, padH, baseline, textPaint);
        return bitmap;
    }
}
