/*
 * Receives finished image-worker results and hands each one, with this view, to a
 * ShowGiftImageTask that runs on the UI thread.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

/**
 * 广场上显示礼物的区域: 礼物图准备好后在主线程画出.
 */
public class PlazaGiftContentView extends LinearLayout implements ImageWorkerManager.ImageWorkerCallback {

    public PlazaGiftContentView(Context context) {
        super(context);
    }

    public PlazaGiftContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void iwCallback(ImageWorkerParams params) {
        // post() queues the task on the view's UI thread, so the callback may arrive from any
        // thread.
        post(new ShowGiftImageTask(this, params));
    }
}
