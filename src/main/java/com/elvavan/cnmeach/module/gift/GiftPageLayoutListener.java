/*
 * On each global layout pass, stores in App.giftGuildMarginTop half of the measured height the
 * given view has beyond the fragment's titleLayout height.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.view.ViewTreeObserver;

import com.elvavan.cnmeach.App;

class GiftPageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GiftPageFragment fragment;
    final View view;

    GiftPageLayoutListener(final GiftPageFragment giftPageFragment, final View view) {
        this.fragment = giftPageFragment;
        this.view = view;
    }

    /**
     * E.g. heights 801 and 100 give 701 / 2 = 350, with the odd pixel dropped by integer division.
     */
    @Override
    public void onGlobalLayout() {
        // Half of the height the view has beyond the title layout
        App.giftGuildMarginTop = (this.view.getMeasuredHeight() - this.fragment.titleLayout.getMeasuredHeight()) / 2;
    }
}
