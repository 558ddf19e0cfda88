/*
 * Button handler that closes the given popup window; the owning GiftPopWindow is kept but not used
 * on click.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final GiftPopWindow owner;
    final PopupWindow dialog;

    PopupDismissListener(GiftPopWindow giftPopWindow, PopupWindow popupWindow) {
        this.owner = giftPopWindow;
        this.dialog = popupWindow;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
