package com.elvavan.cnmeach.common.util.animation;

import android.app.Activity;
import android.content.Context;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.a;

//动画结束后发出结束通知并关闭页面
final class FirstActivityFinishListener implements b_2.b {
        final Context context;
        FirstActivityFinishListener(Context context) {
                this.context = context;
        }
        @Override
        public void a(a arg0) {
                // Posts the end runnable to the UI handler before closing the page. The context
                // must be an Activity or the cast throws.
                AnimationUtils.uiHandler.post(AnimationUtils.animationEndRunnable);
                ((Activity) context).finish();
        }
}
