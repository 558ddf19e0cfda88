/*
 * Does the same stop-and-notify as the plaza end runnable, but first clears App.showIsLuYin.
 * Because of that order, the flag is already false when stopAnimation runs and when
 * PLAZA_ANIMATION_END subscribers receive the event.
 */
package com.elvavan.cnmeach.common.util.animation;

import com.elvavan.cnmeach.App;

import de.greenrobot.event.EventBus;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

final class PlazaAnimationStopRunnable implements Runnable{
        @Override
        public void run() {
                App.showIsLuYin = false;
                AnimationUtils.stopAnimation();
                EventBus
                                .getDefault()
                                .post(new ALXmppEvent(
                                                ALXmppEventType.PLAZA_ANIMATION_END));
        }
        
}
