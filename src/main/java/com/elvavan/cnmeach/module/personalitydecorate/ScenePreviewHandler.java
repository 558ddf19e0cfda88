/*
 * Created without a Looper argument, so it binds to the creating thread's Looper and handles its
 * messages there. Any message code other than 1 is ignored.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for ScenePreviewActivity — on message 1 hides the preview views,
 * recycles the bitmaps and finishes the activity.
 */
class ScenePreviewHandler extends Handler {

    final ScenePreviewActivity activity;

    ScenePreviewHandler(ScenePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.previewLayout.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);

            // All four bitmaps go through the activity's recycleBitmap before finish(), after the
            // views showing them have been hidden.
            activity.recycleBitmap(activity.bitmapA);
            activity.recycleBitmap(activity.bitmapB);
            activity.recycleBitmap(activity.bitmapC);
            activity.recycleBitmap(activity.bitmapD);

            activity.finish();
        }
    }
}
