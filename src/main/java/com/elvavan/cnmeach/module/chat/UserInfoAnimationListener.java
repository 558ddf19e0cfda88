/*
 * Animation end handler for the user info panel. It leaves dating mode and clears firstLoad. It
 * then shows the dating record when the chat user has a non-empty jid, and otherwise hides the
 * dating, right info, tag and chair views.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class UserInfoAnimationListener extends AnimationEndListener {
    final ChatMain chatMain;

    UserInfoAnimationListener(ChatMain main) {
        chatMain = main;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        chatMain.inDatingMode = false;
        if (chatMain.firstLoad) {
            chatMain.firstLoad = false;
        }
        // A null user or an empty jid takes the hiding branch; the jid itself must not be null.
        if (chatMain.user != null && chatMain.user.getJid().length() > 0) {
            chatMain.showDatingRecord(chatMain.user);
        } else {
            chatMain.fastDatingLayout
                    .setVisibility(View.GONE);
            chatMain.findViewById(R.id.user_right_info)
                    .setVisibility(View.INVISIBLE);
            chatMain.tagLayout.setVisibility(View.GONE);
            chatMain.chairLayout
                    .setVisibility(View.GONE);
        }
    }
}
