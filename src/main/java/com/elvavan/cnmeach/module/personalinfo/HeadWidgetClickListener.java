/*
 * On a tap, sends IqRequests.setPendantEffect for the bean's prop name with the flipped effect:
 * "true" becomes "false", and any other value, including null, becomes "true". The bean itself is
 * not changed here.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import net.dalrira.HeadWidgetSettingBean;
import net.calnovan.IqRequests;

class HeadWidgetClickListener implements View.OnClickListener{
	final HeadWidgetSettingAdapter adapter;
	final HeadWidgetSettingBean bean;
	HeadWidgetClickListener(HeadWidgetSettingAdapter adapter, HeadWidgetSettingBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		String isEffect = "";
		if ("true".equals(bean.getEffective())) {
			isEffect = "false";
		} else {
			isEffect = "true";
		}
		IqRequests.setPendantEffect(bean.getProps_name(), isEffect);
	}
}
