/*
 * Handles the confirm button of the out-of-balance dialog. It dismisses that dialog and starts the
 * wallet screen with the parent listener's context.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;

class PlazaBuyPropWalletListener implements View.OnClickListener {
    private final PlazaPropBuyClickListener parent;
    private final AlertDialog dialog;

    PlazaBuyPropWalletListener(PlazaPropBuyClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
        Intent intent = new Intent(parent.context,
                MyWallet.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, a wallet activity already in the task is brought forward
        // and the activities above it are closed, instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.context.startActivity(intent);
    }
}
