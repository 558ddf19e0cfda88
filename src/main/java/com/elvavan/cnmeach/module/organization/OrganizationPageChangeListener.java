/*
 * ViewPager listener that moves the title bar tab to the selected page and stores that index in
 * the static OrganizationActivity.openState.
 */
package com.elvavan.cnmeach.module.organization;

import android.support.v4.view.ViewPager;

class OrganizationPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrganizationActivity activity;

    OrganizationPageChangeListener(OrganizationActivity organizationActivity) {
        this.activity = organizationActivity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.radioTitleBar.setTabChange(position);
        // OpenOrgDetailConfirm reads this value and skips opening details while it is 1.
        OrganizationActivity.openState = position;
    }

}
