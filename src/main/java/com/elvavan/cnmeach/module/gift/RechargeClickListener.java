/*
 * Opens the wallet from either host. One constructor takes the gift activity, the other a gift
 * page, and onClick picks the start path by which field is set.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Recharge button next to the balance: opens the wallet, from the activity or from a gift page.
 */
class RechargeClickListener implements View.OnClickListener {
    /**
     * Exactly one of activity and fragment is non-null, depending on the constructor used.
     */
    final GiftCategoryActivity activity;
    final GiftPageFragment fragment;

    RechargeClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    RechargeClickListener(GiftPageFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A non-null activity means the activity constructor was used; otherwise the fragment path
        // runs.
        if (this.activity != null) {
            this.activity.startMyActivity(new Intent(this.activity, MyWallet.class));
        } else {
            // On this path the fragment must be attached, since its activity is the intent's
            // context.
            this.fragment.launchActivity(new Intent(this.fragment.getActivity(), MyWallet.class));
        }
    }
}
