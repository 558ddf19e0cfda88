/*
 * Runnable bound to the create activity whose run does nothing when posted or executed.
 */
package com.elvavan.cnmeach.module.organization;

class CreateEmptyRunnable implements Runnable{
	final OrganizationCreateActivity activity;
	
	CreateEmptyRunnable(OrganizationCreateActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
	}
}
