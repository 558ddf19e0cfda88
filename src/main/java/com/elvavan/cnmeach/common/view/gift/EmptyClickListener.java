/*
 * Click handler that does nothing, so taps on the view it is attached to are consumed.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final GiftPopWindow owner;

    EmptyClickListener(GiftPopWindow giftPopWindow) {
        this.owner = giftPopWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
