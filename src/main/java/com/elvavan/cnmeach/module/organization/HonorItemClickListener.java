/*
 * Item click listener that opens the detail of the tapped honor in the honors activity.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.OrgHonor;

class HonorItemClickListener implements AdapterView.OnItemClickListener {

	final OrganizationHonorsActivity activity;

	HonorItemClickListener(OrganizationHonorsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions at or beyond the honor list size are ignored, so get is called only with an
		// index inside the list.
		if (position < activity.honorList.size()) {
			OrgHonor honor = null;
			honor = (OrgHonor) activity.honorList.get(position);
			activity.showHonorDetail(honor);
		}
	}
	
}
