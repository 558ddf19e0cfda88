/*
 * Item listener for the other-recharge-methods list. It writes the tapped index into the
 * fragment's selectedIndex field, then has the fragment refresh its reason text.
 */
package com.elvavan.cnmeach.module.wallet;

import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;

/**
 * Choice in the "other recharge methods" list: remembers it and shows it as the reason.
 */
class PayMethodItemClickListener implements OnItemClickListener {
    final RechargeFragment fragment;

    PayMethodItemClickListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int which) {
        fragment.selectedIndex = which;
        fragment.updateReason();
    }
}
