/*
 * Passes each touch action on the banner to MyShowBannerView.onTouchAction.
 */
package com.elvavan.cnmeach.common.view;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final MyShowBannerView banner;

    BannerTouchListener(MyShowBannerView outer) {
        this.banner = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        MyShowBannerView.onTouchAction(banner, action);

        // Returning false leaves the event unconsumed, so the pager can still scroll and the
        // clicks still fire.
        return false;
    }
}
