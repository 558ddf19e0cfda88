package com.elvavan.cnmeach.common.util.animation;

import android.app.Activity;
import android.content.Context;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

final class ThirdActivityFinishListener implements YoYo.AnimatorCallback {
        final Context context;
        ThirdActivityFinishListener(Context context) {
                this.context = context;
        }
        @Override
        public void call(Animator arg0) {
                // Posts the end runnable, then finishes the context, which must be an Activity.
                AnimationUtils.uiHandler.post(AnimationUtils.animationEndRunnable);
                ((Activity) context).finish();
        }
}
