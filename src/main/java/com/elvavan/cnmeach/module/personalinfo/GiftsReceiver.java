/*
 * Broadcast receiver for the received-gifts screen that branches on the intent action. A gift list
 * result replaces the activity's giftList and may show the newbie gift tip. A gift detail result
 * writes the gift's description into GiftPopWindow's static text view. Every non-null intent ends
 * by refreshing giftAdapter.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ALNewBieGuideManager;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

import java.util.ArrayList;

import net.dalrira.Gifts;

class GiftsReceiver extends BroadcastReceiver {
    final RecieveGiftsAcivity activity;

    GiftsReceiver(RecieveGiftsAcivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context paramAnonymousContext, Intent intent) {
        // A null intent returns before the adapter refresh as well.
        if (intent == null)
            return;
        String action = intent.getAction();
        if (action.equals(Events.NOTIFY_UI_GET_USER_GIFTS_LIST)) {
            activity.dismissLoadingProgress();
            ArrayList<Gifts> localList = new ArrayList();
            // The serializable "list" extra replaces the empty list created on the line above.
            localList = (ArrayList) intent.getSerializableExtra("list");
            // An empty result keeps the previous giftList and leaves isDataReceive unchanged,
            // though the progress indicator has already been dismissed.
            if (localList.size() > 0) {
                activity.isDataReceive = true;
                activity.giftList.clear();
                activity.giftList.addAll(localList);
                // The tip is offered only while giftTipShown is false.
                if (!activity.giftTipShown) {
                    ALNewBieGuideManager.getManager().showGiftTip(activity, activity.giftList);
                }
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO)) {
            Gifts g = (Gifts) intent.getSerializableExtra("gift");
            // Both the gift and GiftPopWindow's static text view must be non-null before the
            // description is written.
            if ((g != null) && (GiftPopWindow.new_receiver_data != null))
                GiftPopWindow.new_receiver_data.setText(g.getDesc());
        } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
            String path = intent.getStringExtra("path");
            String fileId = intent.getStringExtra("fileid");
            if ((fileId != null) && (path != null)) {
            }
        } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
        }
        // Reached after every branch, including actions that match none of them.
        activity.giftAdapter.notifyDataSetChanged();
    }
}
