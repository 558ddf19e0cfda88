/*
 * Tells the wedding hall instance to run its animation, but only once
 * App.wedding6AnimationIsFinish is true. WeddingAnimationEndListener sets that flag when the
 * wedding animation ends.
 */
package com.elvavan.cnmeach.common.util.animation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;

final class WeddingHallAnimationFinishRunnable implements Runnable{

        @Override
        public void run() {
                if(App.wedding6AnimationIsFinish){
                        //婚礼动画已经播放完成了，让婚礼大厅执行它的动画
                        WeddingHallActivity.wedingInstance
                        .runAnimation();
                }
        }
        
}
