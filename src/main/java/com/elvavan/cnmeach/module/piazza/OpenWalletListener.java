/*
 * On click, closes the dialog and then starts the MyWallet activity from the fragment's host
 * activity.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class OpenWalletListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final AlertDialogUtil dialog;

    OpenWalletListener(PlazaFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the new screen is launched.
        dialog.dismissDialog();
        Intent intent = new Intent(fragment.mActivity, MyWallet.class);
        fragment.mActivity.startActivity(intent);
    }
}
