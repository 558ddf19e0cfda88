package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.b_2;

/**
 * Slides the right cloud out again and reuses the same RightCloudListener, which keeps the loop
 * going.
 */
class RightCloudRestartListener implements b_2.b {
    final PlaneAnimView.RightCloudListener cloudListener;

    RightCloudRestartListener(PlaneAnimView.RightCloudListener rightcloudlistener) {
        cloudListener = rightcloudlistener;
    }

    @Override
    public void a(com.nineoldandroids.animation.a animation) {
        b_2.a(new SlideOutAnimator()).a(1500L).a(cloudListener).a(cloudListener.planeAnimView.rightCloud);
    }
}
