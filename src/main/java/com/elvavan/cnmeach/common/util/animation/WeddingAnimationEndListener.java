/*
 * Wraps up the wedding animation when it ends. It marks the animation finished and not showing in
 * App's static flags, and stops the wedding hall player if there is one. It then stores 7 under
 * currentAnimation in App.settings, calls AnimationUtils.finishAnimation, hides the view, passes
 * the join info to onWeddingAnimationFinished, and broadcasts NOTIFY_UI_CHECK_WEDDING_CHAT_IS_SHOW
 * from the current activity.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;

import net.dalrira.JoinWeddingInfo;

final class WeddingAnimationEndListener implements Animation.AnimationListener{
        final View view;
        final JoinWeddingInfo info;
        WeddingAnimationEndListener(View view, JoinWeddingInfo info){
                this.view = view;
                this.info = info;
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
                // Setting wedding6AnimationIsFinish is what allows the wedding hall runnables in
                // this package to call runAnimation.
                App.wedding6AnimationIsFinish = true;
                App.weddingAnimationIsShow = false;
                if( WeddingHallActivity.weddingAnimationPlayer != null){
                        WeddingHallActivity.weddingAnimationPlayer.stop();
                }
                // commit writes synchronously and returns whether it succeeded; that result is
                // ignored here.
                App.settings.edit().putInt("currentAnimation", 7).commit();
                AnimationUtils.finishAnimation();
                view.setVisibility(View.GONE);
                AnimationUtils.onWeddingAnimationFinished(info);
                Intent i = new Intent(Events.NOTIFY_UI_CHECK_WEDDING_CHAT_IS_SHOW);
                // The current activity serves only as the Context that sends the broadcast.
                ActivityManager.getActivityManager().getCurrentActivity().sendBroadcast(i);
        }
}
