/*
 * Click listener that adds its label bean to the label activity's selection and then redraws the
 * selected labels.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.OrgLabelBean;

class LabelAddButtonListener implements View.OnClickListener {

	final OrganizationLabelActivity activity;
	final OrgLabelBean bean;

	LabelAddButtonListener(OrganizationLabelActivity activity,
			OrgLabelBean bean) {
		super();
		this.activity = activity;
		this.bean = bean;
	}

	
	@Override
	public void onClick(View v) {

		// The selection is capped at three: with three labels already chosen, the tap only shows
		// the limit toast and changes nothing.
		if (activity.selectedLabels.size() >= 3) {
			ToastUtil.getInstance().showCenterToast(activity.getString(R.string.org_label_max_number));
		} else {
			activity.selectedLabels.add(bean);
			activity.showSelectedLabels();
		}
	
	}
}
