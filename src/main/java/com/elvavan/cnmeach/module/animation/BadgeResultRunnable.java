/*
 * Clears the hit icon and egg views from the activity, then shows the badge message, with smileys
 * formatted, through showEggResult.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

class BadgeResultRunnable
    implements java.lang.Runnable
{

    BadgeResultRunnable(BadgeAnimationEndListener animationEndListener)
    {
        outer = animationEndListener;
    }

    @Override
    public void run()
    {
        // 8 is View.GONE, and the hit icon's bitmap is also dropped so the view no longer holds
        // it.
        outer.activity.hitIconView.setVisibility(8);
        outer.activity.hitIconView.setImageBitmap(null);
        outer.activity.eggView.setVisibility(8);
        outer.activity.eggOverlayView.setVisibility(8);
        String text = outer.activity.getString(R.string.string_hit_egg_badge);
        CharSequence message = App.smileyUtil.formatSmileys(text);
        outer.activity.showEggResult(message);
    }

    final BadgeAnimationEndListener outer;
}
