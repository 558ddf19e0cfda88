/*
 * Keeps the tab row in step with the apprentice pager: each page selection is handed to the
 * activity's handler as a TabSwitchRunnable with the selected index, so the switch runs on a later
 * turn of that handler's queue rather than inside the pager callback.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.support.v4.view.ViewPager;

/**
 * Follows the pager of the apprentice lists: the tab of the page swiped to is selected.
 */
class MyApprenticesTabListener implements ViewPager.OnPageChangeListener {
    final MyApprenticesActivity activity;

    MyApprenticesTabListener(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        activity.handler.post(new TabSwitchRunnable(this, index));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
