/*
 * Activity lifecycle listener that remembers the last BaseActivity to be created or resumed, and
 * whether an activity is currently in the resumed state. Pause clears only the flag and keeps the
 * activity reference. Start, stop, finish and destroy do nothing.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

public class NoticeItemController implements ActivityManager.ActivityLifeCycleListener {

	private final String tag = "NoticeItemShowController";

	private BaseActivity currentActivity;
	private boolean resumed = false;

	@Override
	public void onActivityCreate(BaseActivity activity) {
		this.currentActivity = activity;

	}

	@Override
	public void onActivityResume(BaseActivity activity) {
		this.resumed = true;
		this.currentActivity = activity;
	}

	@Override
	public void onActivityPause(BaseActivity activity) {
		// The reference to currentActivity is kept, so after a pause it still points to the
		// activity that paused.
		this.resumed = false;
	}

    @Override
    public void onActivityStart(BaseActivity activity) {
    }

    @Override
    public void onActivityStop(BaseActivity baseActivity) {

    }

    @Override
    public void onActivityFinish(BaseActivity baseActivity) {

    }

    @Override
    public void onActivityDestroy(BaseActivity baseActivity) {

    }



}
