/*
 * Hides the view with id box once its animation ends, reaching the activity through an
 * ActivityHolder.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class BoxHideAnimationEndListener extends AnimationEndListener
{

    BoxHideAnimationEndListener(ActivityHolder activityHolder)
    {
        outer = activityHolder;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // 4 is View.INVISIBLE, so the box keeps its layout space while hidden.
        outer.activity.findViewById(R.id.box).setVisibility(4);
    }

    final ActivityHolder outer;
}
