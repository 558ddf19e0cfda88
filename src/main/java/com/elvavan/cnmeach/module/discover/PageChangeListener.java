/*
 * Keeps the fragment's dot indicator in step with the ad ViewPager. It activates the dot of each
 * newly selected page, including pages set by AutoScrollTask, and ignores scroll callbacks.
 */
package com.elvavan.cnmeach.module.discover;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final FaXianFragment fragment;

	PageChangeListener(FaXianFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.fragment.pageIndicator.setActiveDot(position);
	}
}
