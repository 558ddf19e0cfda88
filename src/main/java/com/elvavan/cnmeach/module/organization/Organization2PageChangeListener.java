/*
 * ViewPager listener that moves the title bar tab of OrganizationActivity2 to the selected page;
 * scroll callbacks do nothing.
 */
package com.elvavan.cnmeach.module.organization;

import android.support.v4.view.ViewPager;

class Organization2PageChangeListener implements ViewPager.OnPageChangeListener {
    final OrganizationActivity2 activity;

    Organization2PageChangeListener(OrganizationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.radioTitleBar.setTabChange(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
