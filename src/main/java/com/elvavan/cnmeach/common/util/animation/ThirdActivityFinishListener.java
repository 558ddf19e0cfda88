package com.elvavan.cnmeach.common.util.animation;

import android.app.Activity;
import android.content.Context;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.a;

final class ThirdActivityFinishListener implements b_2.b {
        final Context context;
        ThirdActivityFinishListener(Context context) {
                this.context = context;
        }
        @Override
        public void a(a arg0) {
                // Posts the end runnable, then finishes the context, which must be an Activity.
                AnimationUtils.uiHandler.post(AnimationUtils.animationEndRunnable);
                ((Activity) context).finish();
        }
}
