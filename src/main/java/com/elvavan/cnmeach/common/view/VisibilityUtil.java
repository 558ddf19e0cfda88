/*
 * Null-tolerant helpers that show a view or remove it from layout with GONE, ignoring null.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

/**
 * 显示/隐藏 View, 可传 null.
 */
public class VisibilityUtil {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
