/*
 * Tracks created activities in creation order, plus the one currently resumed, in one process-wide
 * instance. BaseActivity reports each lifecycle step here. The manager updates its state under its
 * own lock, then forwards the event to a single listener outside the lock. getCurrentActivity
 * prefers the resumed activity and falls back to the newest one created.
 */
package com.elvavan.cnmeach.common.util.image;

import android.app.Activity;

import com.elvavan.cnmeach.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 记录应用里活着的界面(按打开顺序)和前台界面. BaseActivity 在各生命周期调用对应的 onActivityXxx,
 * 再转给设置的监听者.
 */
public class ActivityManager {

    /** 界面生命周期 */
    public interface ActivityLifeCycleListener {
        void onActivityCreate(BaseActivity activity);

        void onActivityStart(BaseActivity activity);

        void onActivityResume(BaseActivity activity);

        void onActivityPause(BaseActivity activity);

        void onActivityStop(BaseActivity activity);

        void onActivityFinish(BaseActivity activity);

        void onActivityDestroy(BaseActivity activity);
    }

    public static final ActivityManager instance = new ActivityManager();

    /**
     * Ordered by creation, with the newest last. Entries leave only on destroy, not on finish or
     * stop.
     */
    private final ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();
    /**
     * Set on resume and cleared on pause or destroy of that same activity. It is null between one
     * activity's pause and the next resume.
     */
    private BaseActivity resumed;
    /**
     * Only one listener is held, and setting another replaces it. It is read without the lock.
     */
    private ActivityLifeCycleListener listener;

    private ActivityManager() {
    }

    public static ActivityManager getActivityManager() {
        return instance;
    }

    public void setActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        this.listener = listener;
    }

    /** 前台界面; 没有前台界面时为最后打开的界面 */
    public synchronized BaseActivity getCurrentActivity() {
        if (resumed != null) {
            return resumed;
        }
        // This fallback covers transitions: if A has paused and B has not yet resumed, the last
        // created activity is returned, or null if none are left.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isActivityOnTop(Activity activity) {
        return activity != null && getCurrentActivity() == activity;
    }

    /** 按类的简单名判断前台界面 */
    public boolean isActivityOnTop(String simpleName) {
        BaseActivity top = getCurrentActivity();
        // Only simple names are compared, so same-named classes in different packages both match.
        return top != null && top.getClass().getSimpleName().equals(simpleName);
    }

    public void onActivityCreate(BaseActivity activity) {
        synchronized (this) {
            // Removing first keeps one entry per activity; a repeated create moves that activity
            // to the end.
            activities.remove(activity);
            activities.add(activity);
        }
        // The listener is called outside the lock, so a callback that calls back into the manager
        // cannot deadlock on it.
        if (listener != null) {
            listener.onActivityCreate(activity);
        }
    }

    public void onActivityStart(BaseActivity activity) {
        if (listener != null) {
            listener.onActivityStart(activity);
        }
    }

    public void onActivityResume(BaseActivity activity) {
        synchronized (this) {
            resumed = activity;
        }
        if (listener != null) {
            listener.onActivityResume(activity);
        }
    }

    public void onActivityPause(BaseActivity activity) {
        synchronized (this) {
            // Clears resumed only for the same activity, so a late pause of an old screen after a
            // new one has resumed keeps the new one.
            if (resumed == activity) {
                resumed = null;
            }
        }
        if (listener != null) {
            listener.onActivityPause(activity);
        }
    }

    public void onActivityStop(BaseActivity activity) {
        if (listener != null) {
            listener.onActivityStop(activity);
        }
    }

    /**
     * Only forwards the event; the activity stays in the list until onActivityDestroy.
     */
    public void onActivityFinish(BaseActivity activity) {
        if (listener != null) {
            listener.onActivityFinish(activity);
        }
    }

    public void onActivityDestroy(BaseActivity activity) {
        synchronized (this) {
            // The only place an entry leaves the list, which keeps getCurrentActivity from
            // returning a destroyed activity.
            activities.remove(activity);
            if (resumed == activity) {
                resumed = null;
            }
        }
        if (listener != null) {
            listener.onActivityDestroy(activity);
        }
    }
}
