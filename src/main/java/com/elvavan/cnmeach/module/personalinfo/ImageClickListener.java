/*
 * Click on the locked photo, passed to the owning screen's buy-to-view handler, as the overlay
 * click is.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final BuyLookImageLoadingListener outer;

    ImageClickListener(final BuyLookImageLoadingListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.owner.onBuyLookClick();
    }
}
