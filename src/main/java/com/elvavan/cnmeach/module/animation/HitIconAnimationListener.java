/*
 * Listens to the hit_icon animation: 300 ms after it starts, it runs HitIconClearRunnable, and
 * when it ends, it finishes the activity.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Handler;
import android.view.animation.Animation;

class HitIconAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    HitIconAnimationListener(HitIconAnimationEndListener animationEndListener)
    {
        outer = animationEndListener;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        outer.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * The clear is timed from the start, so it happens while hit_icon is still running if that
     * animation lasts longer than 300 ms.
     */
    @Override
    public void onAnimationStart(Animation animation)
    {
        (new Handler()).postDelayed(new HitIconClearRunnable(this), 300L);
    }

    final HitIconAnimationEndListener outer;
}
