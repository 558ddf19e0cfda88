/*
 * Shows the organization plaza layout, rebuilds the filter popup, then calls
 * requestTweetList(true), in that order.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 加入联盟成功：显示联盟广场并取它的留言。
 */
class OrganizationJoinRunnable implements Runnable {
    final PlazaFragment fragment;

    OrganizationJoinRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showOrgPlazaLayout();
        fragment.initSelectPopup();
        fragment.requestTweetList(true);
    }
}
