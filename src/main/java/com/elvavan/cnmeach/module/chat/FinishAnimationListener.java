/*
 * Animation end handler that hides the my_icon view and then finishes the chat activity, so
 * closing waits for the animation.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class FinishAnimationListener extends AnimationEndListener {
    final ChatMain chatMain;

    FinishAnimationListener(ChatMain main) {
        chatMain = main;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden before finish() so the icon does not show during the close.
        this.chatMain.findViewById(R.id.my_icon).setVisibility(
                View.INVISIBLE);
        this.chatMain.finish();
    }
}
