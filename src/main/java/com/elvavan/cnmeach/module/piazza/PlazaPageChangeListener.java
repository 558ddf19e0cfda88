/*
 * Keeps the tab bar in step with the ViewPager. When a page is selected, it simulates a click on
 * the matching tab, so that tab's own click handling runs as if the user had tapped it.
 */
package com.elvavan.cnmeach.module.piazza;

import android.support.v4.view.ViewPager;

class PlazaPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PlazaSelectUserActivity activity;

    PlazaPageChangeListener(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 maps to firstTab, and every other position maps to secondTab.
        if (position == 0) {
            activity.firstTab.performClick();
        } else {
            activity.secondTab.performClick();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
