/*
 * Sets a view's layout height, creating MATCH_PARENT-wide layout params when the view has none
 * yet, and reapplies them so the change takes effect.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 改 View 的尺寸.
 */
public class ViewSizeUtil {

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }
}
