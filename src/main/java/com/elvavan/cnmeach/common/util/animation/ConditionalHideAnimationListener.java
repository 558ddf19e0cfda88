/*
 * Either removes a view or replays its animation when the animation ends. If show is false, the
 * view is set GONE and the chain stops there. Otherwise it resets the layout params and calls
 * playGroupAnimation with a new set built from the same reverse and keepFlag. All the stored flags
 * and both view groups are passed back unchanged.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

//动画结束后，不再显示就隐藏控件，否则继续播放下一段动画
final class ConditionalHideAnimationListener implements Animation.AnimationListener {
        final boolean show;
        final View view;
        final boolean reverse;
        final boolean keepFlag;
        final ViewGroup container;
        final ViewGroup parentGroup;
        ConditionalHideAnimationListener(boolean show, View view,
                        boolean reverse, boolean keepFlag, ViewGroup container,
                        ViewGroup parentGroup) {
                this.show = show;
                this.view = view;
                this.reverse = reverse;
                this.keepFlag = keepFlag;
                this.container = container;
                this.parentGroup = parentGroup;
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
                // show is fixed at construction, so a given listener either always hides the view
                // or always replays it.
                if (!show) {
                        view.setVisibility(View.GONE);
                } else {
                        view.setLayoutParams(AnimationUtils.createLayoutParams());
                        // A new group set is created for each pass instead of reusing the one that
                        // just ended.
                        AnimationUtils.playGroupAnimation(view, AnimationUtils
                                        .createGroupAnimationSet(reverse, keepFlag),
                                        reverse, keepFlag, show, container, parentGroup);
                }
        }
}
