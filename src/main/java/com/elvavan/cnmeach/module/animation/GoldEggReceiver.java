/*
 * Receives the reply to an egg or red-package request and routes it into the activity. It
 * unregisters itself first, so it handles only one broadcast per registration. A red-package
 * result stores the rewards and shows the reward screen. Any other non-empty action is treated as
 * the egg reply, which either starts the hit sequence with the received GoldEgg or, when none is
 * attached, fires the timeout at once.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.GoldEgg;

class GoldEggReceiver extends BroadcastReceiver
{

    GoldEggReceiver(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Android throws IllegalArgumentException when the receiver is not registered; the error
        // is only printed, so the reply is still handled.
        try
        {
            activity.unregisterReceiver(activity.goldEggReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (intent != null)
        {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action))
            {
                if (action.equals(Events.NOTIFY_HIT_RED_PACKAGE_RESULT))
                {
                    if (activity.redPackageView != null)
                    {
                        activity.redPackageView.setVisibility(8);
                    }
                    // Missing extras give 0 gold and 0 silver, and the description may be null.
                    activity.rewardGold = intent.getIntExtra("gold", 0);
                    activity.rewardSilver = intent.getIntExtra("yinbi", 0);
                    activity.rewardDesc = intent.getStringExtra("desc");
                    activity.showRewardResult(true);
                } else
                {
                    GoldEgg goldEgg = (GoldEgg)intent.getSerializableExtra("mGoldEgg");
                    if (goldEgg != null)
                    {
                        // The egg stops taking clicks, and eggReceived lets the shake loop in
                        // SharkAnimationEndListener open the egg. The pending what-0 timeout is
                        // cancelled before onEggHit runs.
                        activity.eggView.setClickable(false);
                        activity.goldEgg = goldEgg;
                        activity.eggReceived = true;
                        activity.timeoutHandler.removeMessages(0);
                        activity.onEggHit(activity.eggView, activity.eggOverlayView);
                        return;
                    }
                    // When the reply holds no egg, any pending timeout is dropped and a new one is
                    // sent at once, so EggHitTimeoutHandler shows the timeout message now.
                    activity.timeoutHandler.removeMessages(0);
                    activity.timeoutHandler.sendEmptyMessage(0);
                    return;
                }
            }
        }
    }

    final NewAnimationActivity activity;
}
