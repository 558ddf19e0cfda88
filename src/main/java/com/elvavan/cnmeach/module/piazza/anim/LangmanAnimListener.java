/*
 * End callback for ChatRightLangmanStarter's 2000 ms SlideDownAnim; it keeps a reference to that
 * starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class LangmanAnimListener implements YoYo.AnimatorCallback {
    final ChatRightLangmanStarter owner;

    LangmanAnimListener(ChatRightLangmanStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
    }
}
