/*
 * Runnable that only calls onBehindAdded on the TitleBarActivity it was built with.
 */
package com.elvavan.cnmeach.common.base;

class TitleBarActivityBehindRunnable implements Runnable
{
	final TitleBarActivity activity;
	
	TitleBarActivityBehindRunnable(TitleBarActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void run() {
		this.activity.onBehindAdded();
	}
}
