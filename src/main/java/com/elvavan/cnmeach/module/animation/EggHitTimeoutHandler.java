/*
 * A Handler that shows the timeout result on any message: it hides the egg and its overlay and
 * passes the formatted timeout string to showEggResult.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

class EggHitTimeoutHandler extends Handler
{

    EggHitTimeoutHandler(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        CharSequence text = App.smileyUtil.formatSmileys(activity.getString(R.string.string_hit_egg_timeout));
        activity.eggView.setVisibility(8);
        activity.eggOverlayView.setVisibility(8);
        activity.showEggResult(text);
    }

    final NewAnimationActivity activity;
}
