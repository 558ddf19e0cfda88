/*
 * Mirror of the bow view: the drawable slides endlessly from right to left until stopAnim, and
 * animating records whether startAnim or stopAnim ran last.
 */
package com.elvavan.cnmeach.common.view.skill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

/**
 * 广场技能"爱心枪": 子弹从右向左反复射出, 直到 stopAnim.
 */
public class SkillGun extends ImageView {

    private boolean animating;

    public SkillGun(Context context) {
        super(context);
        setImageResource(R.drawable.skill_favicon_01);
    }

    public SkillGun(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.skill_favicon_01);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnim() {
        // From one own width right of its place to one width left, with no vertical move. Each
        // pass takes 500 ms, quicker than the bow's 800 ms, and it repeats without end.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        // Set before the animation starts and cleared only by stopAnim.
        animating = true;
        startAnimation(anim);
    }

    public void stopAnim() {
        animating = false;
        clearAnimation();
    }
}
