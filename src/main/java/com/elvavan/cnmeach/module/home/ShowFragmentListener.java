/*
 * Click listener that calls show() on the fragment it holds.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

class ShowFragmentListener implements View.OnClickListener
{
	final YaoYiYaoFragment fragment;

	ShowFragmentListener(YaoYiYaoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.show();
	}
}
