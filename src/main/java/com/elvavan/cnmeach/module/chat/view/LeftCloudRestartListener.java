package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.b_2;

/**
 * Slides the left cloud back in and reuses the same LeftCloudListener, which keeps the in and out
 * loop going.
 */
class LeftCloudRestartListener implements b_2.b {
    final PlaneAnimView.LeftCloudListener cloudListener;

    LeftCloudRestartListener(PlaneAnimView.LeftCloudListener leftcloudlistener) {
        cloudListener = leftcloudlistener;
    }

    @Override
    public void a(com.nineoldandroids.animation.a animation) {
        b_2.a(new SlideInAnimator()).a(1500L).a(cloudListener).a(cloudListener.planeAnimView.leftCloud);
    }
}
