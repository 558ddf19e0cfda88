/*
 * Calls runAnimation on WeddingHallActivity.wedingInstance only while
 * App.wedding6AnimationIsFinish is true; otherwise the run does nothing.
 */
package com.elvavan.cnmeach.common.util.animation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;

final class WeddingHallAnimationRunnable implements Runnable{
        @Override
        public void run() {
                if(App.wedding6AnimationIsFinish){
                        // 婚礼动画已经播放完成了，让婚礼大厅执行它的动画
                        WeddingHallActivity.wedingInstance
                        .runAnimation();
                }
        }
        
}
