/*
 * Click listener that deletes a label on the server and removes it from the activity's label list,
 * from the second label layout and, if present, from the selection. All of this is skipped when no
 * network is available.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.App;

import net.dalrira.OrgLabelBean;
import net.calnovan.IqRequests;

class LabelRemoveFromListListener implements View.OnClickListener {

	final OrganizationLabelActivity activity;
	final OrgLabelBean bean;
	final View view;

	LabelRemoveFromListListener(OrganizationLabelActivity activity, OrgLabelBean bean, View view) {
		super();
		this.activity = activity;
		this.bean = bean;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (App.isNetAviable()) {
			IqRequests.deleteLabel(bean.getId());
			activity.labelList.remove(bean);
			activity.secondLabelLayout.removeView(view);
			// Once the last label view is gone, the layout is made invisible but still keeps its
			// space.
			if (activity.secondLabelLayout.getChildCount() == 0) {
				activity.secondLabelLayout.setVisibility(View.INVISIBLE);
			}
			// The selection is matched by id rather than by reference; the loop breaks after the
			// first match, so the removal never shifts later indexes during iteration.
			for (int i = 0; i < activity.selectedLabels.size(); i++) {
				OrgLabelBean b = (OrgLabelBean) activity.selectedLabels.get(i);
				if (b.getId().equals(bean.getId())) {
					activity.selectedLabels.remove(b);
					activity.showSelectedLabels();
					break;
				}
			}
		}
	
	}
}
