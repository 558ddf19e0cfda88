/*
 * Thread that, when run, inserts the fragment's orgSnapshot into the recent-visit organization
 * records through App.dbUtil.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.App;

class RecentVisitOrgThread extends Thread {

	final OrganizationDetailFragment fragment;

	RecentVisitOrgThread(OrganizationDetailFragment fragment) {
		super();
	    this.fragment = fragment;
	}

	@Override
	public void run() {
		App.dbUtil.insertRecentVistOrg(fragment.orgSnapshot);
	}
	
}
