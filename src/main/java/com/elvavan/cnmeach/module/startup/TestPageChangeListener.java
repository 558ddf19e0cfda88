/*
 * Reports each completed page change of the test screen's PagedView to TestActivity as the new
 * page index; the drag start and stop callbacks are ignored.
 */
package com.elvavan.cnmeach.module.startup;

import com.alstudio.view.library.PagedView;

class TestPageChangeListener implements PagedView.OnPagedViewChangeListener {

    final TestActivity activity;

    TestPageChangeListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTracking(PagedView pagedView) {
    }

    @Override
    public void onStartTracking(PagedView pagedView) {
    }

    @Override
    public void onPageChanged(PagedView pagedView, int before, int after) {
        TestActivity.notifyPageChanged(activity, after);
    }
}
