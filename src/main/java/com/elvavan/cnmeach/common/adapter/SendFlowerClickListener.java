/*
 * Handles a tap on a flower item whose tag holds its PlazaSendFlowerInfo. With free flowers left,
 * it shows the shared loading view and updates the plaza popup. Then, only when the network flag
 * is set, it sends through the adapter. With none left, it asks the adapter for a confirmation
 * dialog instead.
 */
package com.elvavan.cnmeach.common.adapter;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.gift.BuyLuckPopWindow;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import net.dalrira.PlazaSendFlowerInfo;

class SendFlowerClickListener implements View.OnClickListener {
    final PlazaSendFlowerAdapter adapter;

    SendFlowerClickListener(PlazaSendFlowerAdapter adapterVar) {
        this.adapter = adapterVar;
    }

    @Override
    public void onClick(View view) {
        PlazaSendFlowerInfo info = (PlazaSendFlowerInfo) view.getTag();
        if (info.getFreeCount() > 0) {
            BuyLuckPopWindow.loading.setVisibility(View.VISIBLE);
            PlazaFragment.flowerPopupWindow.update();
            if (App.isNetWorkAviable) {
                // Debounce: a tap within 2000 ms of the last send, e.g. 1500 ms later, only shows
                // the loader and sends nothing.
                if (System.currentTimeMillis() - adapter.lastClick > 2000) {
                    adapter.sendFlower(info);
                    adapter.lastClick = System.currentTimeMillis();
                }
            }
        } else {
            adapter.showConfirmSendFlowerDialog(info, adapter.context);
        }
    }
}
