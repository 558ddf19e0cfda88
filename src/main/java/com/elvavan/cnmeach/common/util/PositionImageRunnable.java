/*
 * Runnable that places an ImageView at a given coordinate inside a FrameLayout and then shows it.
 * Position must hold at least two values.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.base.BaseActivity;

final class PositionImageRunnable implements Runnable {
    final ImageView imageView;
    final int[] position;
    final BaseActivity activity;
    
    PositionImageRunnable(ImageView imageView, int[] position, BaseActivity activity) {
        this.imageView = imageView;
        this.position = position;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The view's layout params must be FrameLayout.LayoutParams, or the cast throws.
        FrameLayout.LayoutParams layoutParams = 
            (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = this.position[0] - 16;
        // Shifts up by the title bar height and 16 more. For example, position (200, 300) with a
        // 50-pixel title bar gives margins left 184 and top 234.
        layoutParams.topMargin = this.position[1] 
            - ScreenUtil.getInstance(activity).titlebar_height - 16;
        // Gravity 0 means no gravity, so the margins count from the layout's top-left corner.
        layoutParams.gravity = 0;
        imageView.setLayoutParams(layoutParams);
        imageView.setVisibility(View.VISIBLE);
    }
}
