/*
 * Advances the fragment's ad ViewPager one page at a time and reposts itself on handler2 every
 * 3000 ms.
 */
package com.elvavan.cnmeach.module.discover;

class AutoScrollTask implements Runnable {
	final FaXianFragment fragment;

	AutoScrollTask(FaXianFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			this.fragment.adsViewPager.setCurrentItem(this.fragment.adIndex, true);
			this.fragment.adIndex++;
			// With 3 dots the pages shown go 0, 1, 2, 0. If anything throws before the repost, the
			// cycle stops.
			if (this.fragment.adIndex == this.fragment.pageIndicator.getDotCount()) {
				this.fragment.adIndex = 0;
			}
			this.fragment.handler2.postDelayed(this, 3000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
