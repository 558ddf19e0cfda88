/*
 * Shows the heart_02 image and, when startAnim is called, grows it from 0.3 to 1.5 times size
 * while fading it from opaque to clear, both about its centre.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

/**
 * 广场技能"秋波": 心形由小变大并淡出, 像水波一样扩散三次.
 */
public class AnimOgleWave extends ImageView {

    public AnimOgleWave(Context context) {
        super(context);
        setImageResource(R.drawable.heart_02);
    }

    public AnimOgleWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.heart_02);
    }

    public void startAnim() {
        // The true argument gives both children the set's interpolator, so the scale and the fade
        // keep the same pace.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.3f, 1.5f, 0.3f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(2);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setRepeatCount(2);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        // A duration set on the set is passed on to both children, so each pass of scale and fade
        // lasts 800 ms.
        set.setDuration(800);
        startAnimation(set);
    }
}
