/*
 * YoYo animator that raises a view 50 dp into place while its alpha goes from half to full.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import android.util.TypedValue;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideUpFadeAnimator extends BaseViewAnimator {
    @Override
    public void reset(View view) {
        super.reset(view);
        // reset sets alpha to 0, but the alpha animation's first value is 0.5, so the view jumps
        // to half opacity when the animation starts.
        ViewHelper.setAlpha(view, 0.0F);
    }

    @Override
    public void prepare(View view) {
        // The int cast truncates the pixel value: at density 1.5, 50 dp is exactly 75 px, while at
        // 1.33 it is 66.5 px and becomes 66.
        int y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, view.getContext().getResources().getDisplayMetrics());
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "translationX", 0, 0),
                ObjectAnimator.ofFloat(view, "translationY", y, 0), ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1));
    }
}
