/*
 * Background task that requests a marriage status by broadcasting ACTION_REQUEST_MARRY_STATUS with
 * the marryId extra through the owner's activity; the execute parameters are ignored.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class MarryStatusTask extends AsyncTask<String, String, String> {
    
    final ChatAddMenuController owner;
    final String marryId;

    MarryStatusTask(ChatAddMenuController owner, String marryId) {
        this.owner = owner;
        this.marryId = marryId;
    }

    @Override
    protected String doInBackground(String... params) {
        Intent intent = new Intent(Events.ACTION_REQUEST_MARRY_STATUS);
        intent.putExtra("marryId", marryId);
        owner.activity.sendBroadcast(intent);
        // Nothing is returned; any answer has to come back through whatever receives the
        // broadcast.
        return null;
    }        
}
