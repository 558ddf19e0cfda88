/*
 * Keeps the banner's page indicator in step with the pager. Only page selection matters; scroll
 * progress and state changes are ignored.
 */
package com.elvavan.cnmeach.common.view;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyShowBannerView banner;

    BannerPageChangeListener(MyShowBannerView outer) {
        this.banner = outer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for auto-scroll page changes alike, so the active dot always
        // matches the shown page.
        banner.page_indicator.setActiveDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
