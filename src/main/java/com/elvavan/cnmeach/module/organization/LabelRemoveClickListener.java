/*
 * Click listener that sends a delete request for its label, then removes the label's view from the
 * first label layout and the bean from the selection.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.App;

import net.dalrira.OrgLabelBean;
import net.calnovan.IqRequests;

class LabelRemoveClickListener implements View.OnClickListener {

	final OrganizationLabelActivity activity;
	final OrgLabelBean bean;
	final View view;

	LabelRemoveClickListener(OrganizationLabelActivity activity, OrgLabelBean bean, View view) {
		super();
		this.activity = activity;
		this.bean = bean;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// With no network the click does nothing, so local state changes only when the delete
		// request is sent.
		if (App.isNetAviable()) {
			IqRequests.deleteLabel(bean.getId());
			activity.firstLabelLayout.removeView(view);
			activity.selectedLabels.remove(bean);
		}
	}
	
}
