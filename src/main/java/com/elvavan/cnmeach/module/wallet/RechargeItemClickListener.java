/*
 * Item click listener for the recharge amount list. It starts ChargeComfirmActivity through the
 * fragment's startMyActivity, passing the tapped RechargeItem under the key item.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Tap on a recharge amount: opens the confirmation screen for that item.
 */
class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeFragment fragment;

    RechargeItemClickListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before rechargeItems is loaded, or at an out-of-range position, are ignored. For
        // example, position 5 with 5 items returns without opening anything.
        if (fragment.rechargeItems == null || position < 0 || position >= fragment.rechargeItems.size()) {
            return;
        }
        Intent intent = new Intent(fragment.mActivity, ChargeComfirmActivity.class);
        intent.putExtra("item", fragment.rechargeItems.get(position));
        fragment.startMyActivity(intent);
    }
}
