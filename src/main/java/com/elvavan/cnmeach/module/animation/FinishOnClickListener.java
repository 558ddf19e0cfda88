/*
 * Finishes the activity as soon as the view it is set on is clicked; the clicked view itself is
 * not read.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class FinishOnClickListener
    implements android.view.View.OnClickListener
{

    FinishOnClickListener(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    final NewAnimationActivity activity;
}
