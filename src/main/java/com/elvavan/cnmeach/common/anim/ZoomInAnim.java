/*
 * Zooms the target from three times its size down to normal while moving it to its place. Y starts
 * at half the screen height minus half its height, e.g. screen 1920 and view 200 give 860→0.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomInAnim extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
        		
				ObjectAnimator.ofFloat(target, "translationY", App.screen_height/2-target.getHeight()/2, 0),
        		ObjectAnimator.ofFloat(target, "scaleX", 3f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 3f, 1)
                
        );
    }
}
