/*
 * Forwards to BitmapRecycler, so the same null and already-recycled checks apply.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.drawable.BitmapDrawable;

/**
 * 释放背景图.
 */
public class BitmapRecycleUtil {

    public static void recycle(BitmapDrawable drawable) {
        BitmapRecycler.recycle(drawable);
    }
}
