/*
 * Hides the view shown before hit_icon and releases the other view's bitmap, reaching both through
 * the outer HitIconAnimationEndListener.
 */
package com.elvavan.cnmeach.module.animation;

class HitIconClearRunnable
    implements java.lang.Runnable
{

    HitIconClearRunnable(HitIconAnimationListener animationListener)
    {
        outer = animationListener;
    }

    @Override
    public void run()
    {
        outer.outer.shownView.setVisibility(8);
        outer.outer.clearedView.setImageBitmap(null);
    }

    final HitIconAnimationListener outer;
}
