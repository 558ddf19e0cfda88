/*
 * Hides the hit icon, the egg and its overlay, then shows the gift result message built from the
 * gift's name.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

class GiftEggResultRunnable
    implements java.lang.Runnable
{

    GiftEggResultRunnable(GiftEggAnimationEndListener animationEndListener)
    {
        outer = animationEndListener;
    }

    @Override
    public void run()
    {
        outer.activity.hitIconView.setVisibility(8);
        outer.activity.eggView.setVisibility(8);
        outer.activity.eggOverlayView.setVisibility(8);
        // Here the overlay's bitmap is dropped, whereas BadgeResultRunnable drops the hit icon's
        // bitmap.
        outer.activity.eggOverlayView.setImageBitmap(null);
        // Two arguments are passed: the gift name and an empty string.
        String text = String.format(outer.activity.getString(R.string.string_hit_egg_result), new Object[] {
            outer.gifts.getName(), ""
        });
        CharSequence message = App.smileyUtil.formatSmileys(text);
        outer.activity.showEggResult(message);
    }

    final GiftEggAnimationEndListener outer;
}
