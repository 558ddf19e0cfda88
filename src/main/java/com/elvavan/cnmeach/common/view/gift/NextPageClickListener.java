/*
 * Button handler that moves the gift popup's paged view forward one page.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final GiftPopWindow owner;

    NextPageClickListener(GiftPopWindow giftPopWindow) {
        this.owner = giftPopWindow;
    }

    @Override
    public void onClick(View v) {
        owner.pageView.nextPage();
    }
}
