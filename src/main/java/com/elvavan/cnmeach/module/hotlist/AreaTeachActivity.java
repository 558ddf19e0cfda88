/*
 * Tutorial screen for the area feature: on creation it writes isFirstArea as false, disables
 * slide-to-finish, and hands clicks on the teach layout to a TeachLayoutClickListener.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

public class AreaTeachActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_teach);
		App.settings.edit().putBoolean("isFirstArea", false).commit();
		enableSldFinish(false);
		findViewById(R.id.teach_layout).setOnClickListener(new TeachLayoutClickListener(this));
	}
}
