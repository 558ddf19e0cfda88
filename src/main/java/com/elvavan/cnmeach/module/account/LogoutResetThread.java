/*
 * Runs two static App cleanups on a background thread once started; it never reads the activity it
 * holds.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.App;

/**
 * Clears, off the main thread, what the signed-out account left behind: its dating tasks and click
 * points.
 */
class LogoutResetThread extends Thread {
	final GetAccountActivity activity;

	LogoutResetThread(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		App.removeAllDatingTask(true);
		App.clearClickPoints();
	}
}
