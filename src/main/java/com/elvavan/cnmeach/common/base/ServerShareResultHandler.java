/*
 * Maps a share result message to a type code and broadcasts it: arg1 selects the table and arg2
 * the entry within it. Only three pairs produce a code; every other combination leaves type empty
 * and sends nothing.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;

class ServerShareResultHandler extends Handler {
    final BaseActivity activity;

    ServerShareResultHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int tag = msg.arg1;
        int result = msg.arg2;
        String type = "";
        // With arg1 1, only arg2 2 yields a code; with arg1 2, both arg2 2 and arg2 3 do.
        if (tag == 1) {
            switch (result) {
                case 2:
                    type = "20042";
                    break;
            }
        } else if (tag == 2) {
            switch (result) {
                case 2:
                    type = "20042";
                    break;
                case 3:
                    type = "20005";
                    break;
            }
        }
        // An empty type means no pair matched, so nothing is broadcast; for example, arg1 1 with
        // arg2 3 stops here.
        if (!TextDateUtils.isNullOrBlankString(type)) {
            Intent intent = new Intent(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT);
            // The mapped code travels to receivers in the "type" extra.
            intent.putExtra("type", type);
            activity.sendBroadcast(intent);
        }
    }
}
