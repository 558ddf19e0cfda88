/*
 * Handler that calls App.killAllActivities when it receives message 2 and ignores every other
 * code. The TitleBarActivity it holds is not used in handling.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class TitleBarActivityKillHandler extends Handler
{
	final TitleBarActivity activity;
	
	TitleBarActivityKillHandler(TitleBarActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			App.killAllActivities();
			break;

		default:
			break;
		}
	}
}
