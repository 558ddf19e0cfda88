/*
 * Keeps the activity's currentTab in step with the pager and redraws the tab adapter, so its views
 * can draw the divider under the new tab.
 */
package com.elvavan.cnmeach.module.gift;

import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * Remembers the selected tab so the tab adapter draws the divider line under it.
 */
class TabChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final GiftCategoryActivity activity;

    TabChangeListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // Stored before the redraw, so the adapter reads the new index.
        this.activity.currentTab = currentItem;
        // Before an adapter is set there is nothing to redraw.
        if (this.activity.tabIndicator.getIndicatorAdapter() != null) {
            this.activity.tabIndicator.getIndicatorAdapter().notifyDataSetChanged();
        }
    }
}
