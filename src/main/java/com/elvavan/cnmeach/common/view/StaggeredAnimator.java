/*
 * Plays a staggered entrance animation over the children of a container. playEntranceAnimation
 * posts a StaggeredAnimationTask, which calls collectChildren to split the grandchildren into the
 * first group and the rest, then animates each list with its own delays. The two lists are shared
 * between this class and the task.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StaggeredAnimator {
    ArrayList<View> leftViews = new ArrayList<View>();
    ArrayList<View> rightViews = new ArrayList<View>();

    public static StaggeredAnimator create() {
        return new StaggeredAnimator();
    }

    // Children of the first group go to leftViews, all others to rightViews
    final void collectChildren(View v, int id) {
        // The view with this id must be a ViewGroup, and every child of it must be a ViewGroup
        // too, or the casts throw ClassCastException.
        ViewGroup parent = (ViewGroup) v.findViewById(id);
        int p = parent.getChildCount();
        for (int i = 0; i < p; i++) {
            ViewGroup current = (ViewGroup) parent.getChildAt(i);
            for (int j = 0; j < current.getChildCount(); j++) {
                // Example: with three column groups, the first group's children go to leftViews
                // and the children of the second and third go to rightViews.
                if (i == 0) {
                    leftViews.add(current.getChildAt(j));
                } else {
                    rightViews.add(current.getChildAt(j));
                }
            }
        }
    }

    public void playEntranceAnimation(View view, int id) {
        // A null view does nothing; posting waits until the view's UI thread runs the task.
        if (view != null) {
            view.post(new StaggeredAnimationTask(this, view, id));
        }
    }
}
