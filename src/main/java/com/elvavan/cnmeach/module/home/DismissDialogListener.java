/*
 * Click listener that only dismisses the dialog it was given; the stored fragment is not used by
 * the click.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
	final YaoYiYaoFragment fragment;
	final Dialog dialog;

	DismissDialogListener(YaoYiYaoFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
