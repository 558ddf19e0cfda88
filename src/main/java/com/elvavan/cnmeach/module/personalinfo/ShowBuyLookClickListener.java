/*
 * Click on the buy-to-view overlay, passed to the owning screen's buy handler; a click on the
 * photo follows the same path.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class ShowBuyLookClickListener implements View.OnClickListener {

    final BuyLookImageLoadingListener outer;

    ShowBuyLookClickListener(final BuyLookImageLoadingListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.owner.onBuyLookClick();
    }
}
