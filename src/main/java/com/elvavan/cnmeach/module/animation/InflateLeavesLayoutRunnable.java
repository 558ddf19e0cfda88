/*
 * A Runnable that adds the colorful_leaves_layout resource to the activity through
 * addAnimationLayout when it runs.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.R;

class InflateLeavesLayoutRunnable
    implements java.lang.Runnable
{

    InflateLeavesLayoutRunnable(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void run()
    {
        activity.addAnimationLayout(R.layout.colorful_leaves_layout);
    }

    final NewAnimationActivity activity;
}
