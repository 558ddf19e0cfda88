/*
 * Male counterpart of the female choice: increments the shared yiy_sex preference, sets the
 * fragment's selection image to the male drawable with tag male, then dismisses the dialog.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

class MaleSelectListener implements View.OnClickListener
{

	final YaoYiYaoFragment fragment;
	final Dialog dialog;

	MaleSelectListener(YaoYiYaoFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		App.settings.edit().putInt("yiy_sex", App.settings.getInt("yiy_sex", 0) + 1).commit();
		fragment.sexSelectionImage.setImageResource(R.drawable.yy_daohanglan_nan);
		fragment.sexSelectionImage.setTag("male");
		dialog.dismiss();
	}
}
