/*
 * Tracks open activities through weak references, so being registered does not keep an activity
 * alive. finishAll finishes every one still reachable and then empties the list. All methods lock
 * the singleton.
 */
package com.elvavan.cnmeach.common.util.alutils.registry;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 登记打开着的界面(弱引用), 可一次关掉全部.
 */
public class ActivityRegistry {

    private static final ActivityRegistry instance = new ActivityRegistry();

    private final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public synchronized void register(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    public synchronized void unregister(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
            Activity a = it.next().get();
            // Also prunes references whose activity has been collected; if the same activity was
            // registered twice, every entry for it goes.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public synchronized void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            // Activities that are already closing are skipped, so finish is not called on them
            // again.
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        // The list is cleared after the loop, because removing during the for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }
}
