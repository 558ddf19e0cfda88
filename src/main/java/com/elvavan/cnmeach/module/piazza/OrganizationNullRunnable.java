/*
 * Hides the organization plaza layout and shows the no-organization layout and its scroll view. It
 * then asks the fragment to update the recommended organization view.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/**
 * 自己不在任何联盟：收起联盟广场，显示推荐联盟。
 */
class OrganizationNullRunnable implements Runnable {
    final PlazaFragment fragment;

    OrganizationNullRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.orgPlazaLayout.setVisibility(View.GONE);
        fragment.noOrgLayout.setVisibility(View.VISIBLE);
        fragment.noOrgScrollView.setVisibility(View.VISIBLE);
        fragment.updateRecommendOrgView();
    }
}
