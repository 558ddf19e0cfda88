/*
 * On click, bumps the stored yiy_sex value, marks the fragment's selection image as female with a
 * matching drawable and tag, and dismisses the dialog.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

class FemaleSelectListener implements View.OnClickListener
{
	final Dialog dialog;
	final YaoYiYaoFragment fragment;

	FemaleSelectListener(YaoYiYaoFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The preference is incremented from a default of 0 rather than set, and the male choice
		// increments the same key; commit writes synchronously.
		App.settings.edit().putInt("yiy_sex", App.settings.getInt("yiy_sex", 0) + 1).commit();
		fragment.sexSelectionImage.setImageResource(R.drawable.yy_daohanglan_nv);
		fragment.sexSelectionImage.setTag("female");
		dialog.dismiss();
	}
}
