/*
 * Click handler that opens the detail fragment's more menu through showMoreMenu, whatever view was
 * clicked.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener{
	final OrganizationDetailFragment fragment;
	
	DetailActionClickListener(OrganizationDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showMoreMenu();
	}
}
