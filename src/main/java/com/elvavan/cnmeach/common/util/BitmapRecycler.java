/*
 * Recycles the bitmaps behind plain bitmaps, drawables, image views and collections of drawables.
 * Every overload reduces to the Bitmap version, which skips null and already-recycled bitmaps, so
 * repeating a call does nothing more.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Collection;

/**
 * 释放不再显示的位图. 都可传 null.
 */
public class BitmapRecycler {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycle(BitmapDrawable drawable) {
        if (drawable != null) {
            recycle(drawable.getBitmap());
        }
    }

    /** 先从 ImageView 上取下图片再释放 */
    public static void recycle(ImageView view) {
        if (view == null) {
            return;
        }
        // The drawable is detached before recycling, so the view no longer holds a bitmap it would
        // try to draw after recycle.
        Drawable d = view.getDrawable();
        view.setImageDrawable(null);
        if (d instanceof BitmapDrawable) {
            recycle((BitmapDrawable) d);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    public static void recycleDrawable(BitmapDrawable drawable) {
        recycle(drawable);
    }

    /** 释放一组位图并清空集合; tag 用于记下是谁释放了几张 */
    public static void recycle(String tag, Collection<? extends BitmapDrawable> drawables) {
        if (drawables == null) {
            return;
        }
        int count = 0;
        for (BitmapDrawable d : drawables) {
            // The count covers only bitmaps actually recycled by this call, not nulls or ones
            // already freed.
            if (d != null && d.getBitmap() != null && !d.getBitmap().isRecycled()) {
                recycle(d);
                count++;
            }
        }
        // Clearing drops the now-unusable drawables; the collection must support clear, or this
        // throws.
        drawables.clear();
        Log.d(tag != null ? tag : "BitmapRecycler", "recycled " + count + " bitmaps");
    }
}
