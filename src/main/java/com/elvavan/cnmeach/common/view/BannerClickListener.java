/*
 * Forwards every banner click to MyShowBannerView.onBannerClick, which holds the real handling.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final MyShowBannerView banner;

    BannerClickListener(MyShowBannerView outer) {
        this.banner = outer;
    }

    @Override
    public void onClick(View v) {
        banner.onBannerClick();
    }
}
