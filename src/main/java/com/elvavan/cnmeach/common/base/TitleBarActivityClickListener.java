/*
 * Click handler that hides the TitleBarActivity's above view whichever view was clicked.
 */
package com.elvavan.cnmeach.common.base;

import android.view.View;

class TitleBarActivityClickListener implements View.OnClickListener
{
	final TitleBarActivity activity;
	
	TitleBarActivityClickListener(TitleBarActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.hideAbove();
	}
}
