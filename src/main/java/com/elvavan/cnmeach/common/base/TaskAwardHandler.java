/*
 * On any message, announces the current mission by broadcast, then submits it to the server. The
 * broadcast carries type "finishtask" and the mission id. submitQuad sends the account's username
 * and token, the mission id and the server-side product id, and reports back to
 * activity.taskAwardCallback.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.HttpDataAsynHelper;

class TaskAwardHandler extends Handler {
    final BaseActivity activity;

    TaskAwardHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent requsetTaskAwardIntent = new Intent(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
        requsetTaskAwardIntent.putExtra("type", "finishtask");
        requsetTaskAwardIntent.putExtra("id", activity.mMissionId);
        activity.sendBroadcast(requsetTaskAwardIntent);

        // The activity's productId is converted by getServerProductId before it is sent to the
        // server.
        String serverProductId = activity.getServerProductId(activity.productId);
        HttpDataAsynHelper.submitQuad(App.myAccount.getUsername(), App.myAccount.getToken(), activity.mMissionId, serverProductId, activity.taskAwardCallback);
    }
}
