/*
 * Animation listener for the owning screen whose end callback is empty, so the end of the
 * animation triggers nothing.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class NewFriendInfoAnimationListener extends AnimationEndListener {

    final NewFriendInfo owner;

    NewFriendInfoAnimationListener(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
