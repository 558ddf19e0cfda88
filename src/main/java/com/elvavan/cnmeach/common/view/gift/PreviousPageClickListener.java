/*
 * Button handler that moves the gift popup's paged view back one page.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
    final GiftPopWindow owner;

    PreviousPageClickListener(GiftPopWindow giftPopWindow) {
        this.owner = giftPopWindow;
    }

    @Override
    public void onClick(View v) {
        owner.pageView.previousPage();
    }
}
