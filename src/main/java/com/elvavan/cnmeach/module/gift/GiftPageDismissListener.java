/*
 * Click listener that only dismisses the AlertDialogUtil dialog it was built with; the stored
 * fragment is kept, but onClick never reads it.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class GiftPageDismissListener implements View.OnClickListener {
    final GiftPageFragment fragment;
    final AlertDialogUtil util;

    GiftPageDismissListener(final GiftPageFragment giftPageFragment, final AlertDialogUtil alertDialogUtil) {
        this.fragment = giftPageFragment;
        this.util = alertDialogUtil;
    }

    @Override
    public void onClick(final View view) {
        this.util.dismissDialog();
    }
}
