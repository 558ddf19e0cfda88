/*
 * Holds the tutorial activity and finishes it on any click, whatever view was tapped.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

/**
 * A tap anywhere on the area tutorial closes it.
 */
class TeachLayoutClickListener implements View.OnClickListener
{
	final AreaTeachActivity activity;

	TeachLayoutClickListener(AreaTeachActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
