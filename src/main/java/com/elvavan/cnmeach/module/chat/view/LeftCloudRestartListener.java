/*
 * Second half of the left cloud loop: after the slide-out ends, it slides the cloud back in for
 * 1500 ms and attaches LeftCloudListener again, which checks for detachment before the next leg.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.YoYo;

class LeftCloudRestartListener implements YoYo.AnimatorCallback {
    final PlaneAnimView.LeftCloudListener cloudListener;

    LeftCloudRestartListener(PlaneAnimView.LeftCloudListener leftcloudlistener) {
        cloudListener = leftcloudlistener;
    }

    @Override
    public void call(com.nineoldandroids.animation.Animator animation) {
        YoYo.with(new SlideInAnimator()).duration(1500L).onEnd(cloudListener).playOn(cloudListener.planeAnimView.leftCloud);
    }
}
