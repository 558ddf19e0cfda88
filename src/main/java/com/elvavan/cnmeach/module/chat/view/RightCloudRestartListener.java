/*
 * Closes each right cloud cycle: after the slide-in ends, it plays a 1500 ms slide-out and hands
 * control back to RightCloudListener, which decides whether to continue.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.YoYo;

class RightCloudRestartListener implements YoYo.AnimatorCallback {
    final PlaneAnimView.RightCloudListener cloudListener;

    RightCloudRestartListener(PlaneAnimView.RightCloudListener rightcloudlistener) {
        cloudListener = rightcloudlistener;
    }

    @Override
    public void call(com.nineoldandroids.animation.Animator animation) {
        YoYo.with(new SlideOutAnimator()).duration(1500L).onEnd(cloudListener).playOn(cloudListener.planeAnimView.rightCloud);
    }
}
