/*
 * Callback for the finish-task submission sent by MissionMessageHandler, and only onResult acts.
 * Whatever the result holds, it builds an ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS intent marked new
 * and typed "finishtask", with the fragment's mode and mission id. It then passes that intent to
 * the fragment's sendAwardRequest.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.HttpResultWrap;
import net.calnovan.HttpDataAsynHelper;

class FinishTaskCallback implements HttpDataAsynHelper.HttpCallback {
    final MissionMessageHandler handler;

    FinishTaskCallback(MissionMessageHandler handler) {
        this.handler = handler;
    }

    public void onSuccess(Bundle data) {
    }

    public void onFailure(Exception exception) {

    }

    public void onResult(HttpResultWrap res) {
        Intent intent2 = new Intent();
        intent2.setAction(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
        intent2.putExtra("isNew", true);
        intent2.putExtra(
                "isNormal",
                handler.fragment.isNormal);
        intent2.putExtra("type", "finishtask");
        // Normal missions are identified by task id and others by task step id, the same rule
        // MissionMessageHandler uses when it submits.
        intent2.putExtra("id", handler.fragment.isNormal ? handler.fragment.currentMission
                .getTask_id()
                : handler.fragment.currentMission
                        .getTask_step_id());
        handler.fragment.sendAwardRequest(intent2);
    }
}
