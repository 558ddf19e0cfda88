/*
 * Click listener that asks the funds activity to request the funds list again on any click of its
 * view.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

class FundsActivityClickListener implements View.OnClickListener {

	final OrganizationFundsActivity activity;

	FundsActivityClickListener(OrganizationFundsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestFundsList();
	}
	
}
