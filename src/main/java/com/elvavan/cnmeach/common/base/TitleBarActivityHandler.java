/*
 * Handler that calls TitleBarActivity.hideAbove for every message it receives, whatever its what
 * code.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Message;

class TitleBarActivityHandler extends Handler
{
	final TitleBarActivity activity;
	
	TitleBarActivityHandler(TitleBarActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.hideAbove();
	}
}
