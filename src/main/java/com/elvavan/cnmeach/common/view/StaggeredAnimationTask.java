/*
 * Posted runnable that collects the children of the two groups and plays a ScaleDownFade on each
 * child, one after another.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

import com.elvavan.cnmeach.common.anim.ScaleDownFade;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Iterator;

class StaggeredAnimationTask implements Runnable {
    final StaggeredAnimator owner;
    final View root;
    final int groupId;

    StaggeredAnimationTask(StaggeredAnimator owner, View root, int groupId) {
        this.owner = owner;
        this.root = root;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // Runs on the UI thread after the post, once the views exist, and fills leftViews and
        // rightViews.
        owner.collectChildren(root, groupId);
        long count = 0L;
        // Left views start at 0 ms and each next one 150 ms later; with 3 views the delays are 0,
        // 150 and 300.
        for (Iterator<View> leftIt = owner.leftViews.iterator(); leftIt.hasNext(); count += 150) {
            View v = leftIt.next();
            YoYo.with(new ScaleDownFade()).delay(count).duration(100L).playOn(v);
        }

        // Right views start at 400 ms, so with 3 of them the delays are 400, 550 and 700; each
        // animation lasts 100 ms.
        count = 400L;
        for (Iterator<View> rightIt = owner.rightViews.iterator(); rightIt.hasNext(); count += 150) {
            View v = rightIt.next();
            YoYo.with(new ScaleDownFade()).delay(count).duration(100L).playOn(v);
        }
    }
}
