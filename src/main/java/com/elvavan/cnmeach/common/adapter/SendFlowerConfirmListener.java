/*
 * Runs when the user confirms a flower send from the dialog. It shows the shared loading view,
 * updates the plaza flower popup and, only if the network flag is set, calls the adapter's
 * sendFlower with the bound info. Unlike the tap path, it has no 2-second debounce and leaves
 * lastClick unchanged.
 */
package com.elvavan.cnmeach.common.adapter;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.view.gift.BuyLuckPopWindow;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import net.dalrira.PlazaSendFlowerInfo;

class SendFlowerConfirmListener implements OnActionListener {
    final PlazaSendFlowerAdapter adapter;
    final PlazaSendFlowerInfo info;

    SendFlowerConfirmListener(PlazaSendFlowerAdapter adapterVar, PlazaSendFlowerInfo infoVar) {
        this.adapter = adapterVar;
        this.info = infoVar;
    }

    @Override
    public void execute() {
        BuyLuckPopWindow.loading.setVisibility(View.VISIBLE);
        PlazaFragment.flowerPopupWindow.update();
        if (App.isNetWorkAviable) {
            adapter.sendFlower(info);
        }
    }
}
