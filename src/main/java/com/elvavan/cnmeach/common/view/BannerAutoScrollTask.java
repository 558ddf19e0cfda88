/*
 * Self-reposting runnable that moves the banner pager to the next page every 3000 ms and wraps
 * back to the first page.
 */
package com.elvavan.cnmeach.common.view;

class BannerAutoScrollTask implements Runnable {
    final MyShowBannerView banner;

    BannerAutoScrollTask(MyShowBannerView outer) {
        this.banner = outer;
    }

    @Override
    public void run() {
        banner.ad_page_view.setCurrentItem(banner.currentPosition, true);
        banner.currentPosition++;
        // Example: with 3 dots the pages shown are 0, 1, 2, then the counter returns to 0.
        if (banner.currentPosition == banner.page_indicator.getDotCount()) {
            banner.currentPosition = 0;
        }
        banner.handler.postDelayed(this, 3000L);
    }
}
