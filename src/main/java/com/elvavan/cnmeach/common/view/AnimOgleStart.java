/*
 * Shows the heart_01 image and, when startAnim is called, pulses it about its own centre between
 * half size and 1.2 times size.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

/**
 * 广场技能"放电": 头像旁的心形一闪一闪, 放大缩小三次.
 */
public class AnimOgleStart extends ImageView {

    public AnimOgleStart(Context context) {
        super(context);
        setImageResource(R.drawable.heart_01);
    }

    public AnimOgleStart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.heart_01);
    }

    public void startAnim() {
        // Pivot 0.5 RELATIVE_TO_SELF on both axes scales about the view's centre, so the heart
        // grows in place rather than from its top-left corner.
        ScaleAnimation anim = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        // Repeat count 5 gives six 400 ms passes, and REVERSE makes them alternate between growing
        // and shrinking, which is three full pulses over 2.4 s.
        anim.setRepeatCount(5);
        anim.setRepeatMode(Animation.REVERSE);
        startAnimation(anim);
    }
}
