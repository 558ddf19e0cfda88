/*
 * Stops the plaza animation through AnimationUtils.stopAnimation, then posts a PLAZA_ANIMATION_END
 * event on the default EventBus. Subscribers therefore receive the event only after the stop call
 * has returned.
 */
package com.elvavan.cnmeach.common.util.animation;

import de.greenrobot.event.EventBus;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

//停止广场里面的动画并通知动画结束
final class PlazaAnimationEndRunnable implements Runnable{
        @Override
        public void run() {
                        AnimationUtils.stopAnimation();
                        EventBus
                                        .getDefault()
                                        .post(new ALXmppEvent(
                                                        ALXmppEventType.PLAZA_ANIMATION_END));
        }
        
}
