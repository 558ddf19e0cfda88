/*
 * Reports each completed page change of the guide's PagedView to GuideActivity as the new page
 * index; the drag start and stop callbacks are ignored.
 */
package com.elvavan.cnmeach.module.startup;

import com.alstudio.view.library.PagedView;

class GuidePageChangeListener implements PagedView.OnPagedViewChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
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
        GuideActivity.notifyPageChanged(activity, after);
    }
}
