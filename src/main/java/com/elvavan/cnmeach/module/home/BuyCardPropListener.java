/*
 * When its dialog action fires, builds a fixed Prop description, opens the prop purchase screen
 * with it through the fragment's host activity, then dismisses the fragment's dialog.
 */
package com.elvavan.cnmeach.module.home;

import android.content.Intent;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;

class BuyCardPropListener implements DialogCallbacks.OnActionListener
{
	final YaoYiYaoFragment fragment;

	BuyCardPropListener(YaoYiYaoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void execute()
	{
		// Name, prop key and file id are constants, so every purchase started here targets the
		// same prop; the host activity must be a BaseActivity for the cast below.
		final Prop prop = new Prop();
		prop.setPropName("缘分卡");
		prop.setProp("PROP_CARD_HEART");
		prop.setPropFileId("Fo0N0JkE2fpAqsNVCypYbAcPfliQ.jpg");
		Intent intent = new Intent(fragment.getActivity(), PropsBuyPropActivity.class);
		intent.putExtra("prop", prop);
		intent.putExtra("data_from_db", true);
		((BaseActivity) fragment.getActivity()).startMyActivity(intent);
		fragment.dialogCreator.dismissDialog();
	}
}
