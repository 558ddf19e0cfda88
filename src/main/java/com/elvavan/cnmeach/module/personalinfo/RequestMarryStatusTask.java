/*
 * Background task that broadcasts a marriage status request for a given marryId and returns null,
 * so it hands no result to the UI thread itself.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class RequestMarryStatusTask extends AsyncTask<String, String, String> {

    final NewFriendInfo owner;
    /**
     * Fixed when the task is built, whereas the invitation request reads its id from the user when
     * it runs.
     */
    final String marryId;

    RequestMarryStatusTask(final NewFriendInfo owner, final String marryId) {
        this.owner = owner;
        this.marryId = marryId;
    }

    @Override
    protected String doInBackground(String... params) {
        Intent statusIntent = new Intent(Events.ACTION_REQUEST_MARRY_STATUS);
        statusIntent.putExtra("marryId", marryId);
        owner.sendBroadcast(statusIntent);
        return null;
    }
}
