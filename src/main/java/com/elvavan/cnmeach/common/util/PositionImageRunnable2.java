/*
 * Runnable that places an ImageView at a given coordinate inside a FrameLayout, offset further
 * left and up than PositionImageRunnable, and then shows it.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.base.BaseActivity;

final class PositionImageRunnable2 implements Runnable {
    final ImageView imageView;
    final int[] position;
    final BaseActivity activity;
    
    PositionImageRunnable2(ImageView imageView, int[] position, BaseActivity activity) {
        this.imageView = imageView;
        this.position = position;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        FrameLayout.LayoutParams layoutParams = 
            (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // For example, position (200, 300) with a 50-pixel title bar gives left 130 and top 300 −
        // 50 − 40 = 210.
        layoutParams.leftMargin = this.position[0] - 70;
        layoutParams.topMargin = this.position[1] 
            - ScreenUtil.getInstance(activity).titlebar_height - 40;
        // Gravity 0 means the margins count from the layout's top-left corner. The params must be
        // FrameLayout.LayoutParams.
        layoutParams.gravity = 0;
        imageView.setLayoutParams(layoutParams);
        imageView.setVisibility(View.VISIBLE);
    }
}
