/*
 * Receives praise-result and send-flower-result broadcasts for the hot fragment. It passes the
 * result code, and for flowers also the tweet and error text, to the fragment's handlers.
 * Broadcasts are ignored unless the fragment is in hot mode and visible.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.piazza.Tweet;

class KgeHotReceiver extends BroadcastReceiver {
    final KgeHotFragment fragment;

    KgeHotReceiver(KgeHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (this.fragment.isHotMode() && this.fragment.isVisible) {
            try {
                String action = intent.getAction();
                if (Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT.equals(action)) {
                    // A missing code extra reads as 0.
                    int code = intent.getIntExtra("code", 0);
                    this.fragment.onPraiseResult(code);
                } else if (Events.NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS.equals(action)) {
                    // A missing code also reads as 0. errorDesc may be null, and the tweet is read
                    // as a serializable extra.
                    int code2 = intent.getIntExtra("code", 0);
                    String errorDesc = intent.getStringExtra("errorDesc");
                    Tweet tw = (Tweet) intent.getSerializableExtra("tweet");
                    this.fragment.postFlowerUpdate(code2, tw, errorDesc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
