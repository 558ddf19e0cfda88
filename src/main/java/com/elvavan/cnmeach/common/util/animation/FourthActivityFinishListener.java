/*
 * When called, posts AnimationUtils.animationEndRunnable to the shared UI handler and finishes the
 * stored context. The context must be an Activity or the cast throws. Posting runs the end work
 * after this callback returns.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.app.Activity;
import android.content.Context;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

//动画播放完成后发出结束通知并关闭页面
final class FourthActivityFinishListener implements YoYo.AnimatorCallback{
	
        final Context context;
        FourthActivityFinishListener(Context context) {
                this.context = context;
        }
        @Override
        public void call(Animator arg0) {
                AnimationUtils.uiHandler.post(AnimationUtils.animationEndRunnable);
                ((Activity) context).finish();
        }
}
