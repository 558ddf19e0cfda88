/*
 * Click handler for a dialog button shown from RechargeFragment. It closes the AlertDialogUtil
 * dialog first, then starts PropsMallMainActivity through the fragment, using the fragment's
 * mActivity as the context. Both references are handed in by the creator and kept only for this
 * click.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.mall.PropsMallMainActivity;

/**
 * "Go to the car store" after a recharge: closes the dialog and opens the props mall.
 */
class CarstoreDialogListener implements View.OnClickListener {
    final RechargeFragment fragment;
    final AlertDialogUtil dialog;

    CarstoreDialogListener(RechargeFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        fragment.startMyActivity(new Intent(fragment.mActivity, PropsMallMainActivity.class));
    }
}
