/*
 * Background task that broadcasts a request for the invitation that belongs to the displayed
 * user's marryId.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class RequestInvitationTask  extends AsyncTask<String, String, String> {

    final NewFriendInfo owner;

    RequestInvitationTask(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(String... params) {
        Intent statusIntent = new Intent(Events.ACTION_REQUEST_GET_INVICATION);
        // mUser and its relation are read on the background thread when the task runs, not when it
        // is created.
        statusIntent.putExtra("marryId", owner.mUser.getRelation().getMarryId());
        owner.sendBroadcast(statusIntent);
        return null;
    }
}
