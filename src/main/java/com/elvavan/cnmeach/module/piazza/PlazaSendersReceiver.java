/*
 * Fills the PlazaSenders screen when the sender-list success broadcast arrives. The
 * PlazaSendFlowerInfo in the "data" bundle is stored on the screen, a SenderAdapter is built over
 * its senders, and the loading progress is dismissed. Other actions are ignored.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.PlazaSendFlowerInfo;

class PlazaSendersReceiver extends BroadcastReceiver {
    final PlazaSenders senders;

    PlazaSendersReceiver(PlazaSenders senders) {
        this.senders = senders;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Events.NOTIFY_UI_GET_PLAZA_SENDER_LIST_SUCCESS)) {
            Bundle bundle = intent.getBundleExtra("data");
            senders.flowerInfo = (PlazaSendFlowerInfo) bundle
                    .getSerializable("info");
            // The empty-state layout is hidden first and shown again only for an empty sender
            // list, so an earlier empty state does not linger.
            senders.noRecordLayout.setVisibility(View.GONE);
            if (senders.flowerInfo.getSenders().size() > 0) {
                // senders.new creates the inner SenderAdapter bound to this PlazaSenders instance.
                senders.adapter = senders.new SenderAdapter(arg0,
                        senders.flowerInfo.getSenders());
                senders.listView.setAdapter(senders.adapter);
            } else {
                senders.noRecordLayout.setVisibility(View.VISIBLE);
            }

            senders.dismissLoadingProgress();
        }
    }
}
