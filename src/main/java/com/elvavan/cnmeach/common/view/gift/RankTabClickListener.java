/*
 * Switches GiftRankActivity to its rank tab: hides the gift list and gold layout, shows the rank
 * list and sets the title to the guest send-gift rank text.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

class RankTabClickListener implements View.OnClickListener {
    final GiftRankActivity owner;

    RankTabClickListener(GiftRankActivity giftRankActivity) {
        this.owner = giftRankActivity;
    }

    @Override
    public void onClick(View v) {
        owner.giftLayout.setVisibility(View.GONE);
        owner.rankLayout.setVisibility(View.VISIBLE);
        owner.titleView.setText(App.ctx.getString(R.string.string_guest_send_gift_rank));
        owner.findViewById(R.id.gold_layout).setVisibility(View.GONE);
    }
}
