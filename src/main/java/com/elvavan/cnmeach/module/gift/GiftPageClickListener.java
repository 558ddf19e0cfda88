/*
 * Compares the clicked view's id with the recharge id and, on a match, opens the wallet through
 * the page.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Click handler of the gift page: the recharge button opens the wallet.
 */
class GiftPageClickListener implements View.OnClickListener {
    final GiftPageFragment fragment;

    GiftPageClickListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        if (v.getId() == R.id.recharge) {
            // The wallet intent is built on the fragment's host activity, so the fragment must be
            // attached when the click arrives.
            this.fragment.launchActivity(new Intent(this.fragment.getActivity(), MyWallet.class));
        }
    }
}
