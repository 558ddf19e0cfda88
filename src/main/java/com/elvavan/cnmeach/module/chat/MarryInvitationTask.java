/*
 * Task that asks for a marriage invitation. Its background step broadcasts
 * ACTION_REQUEST_GET_INVICATION with the chat user's marryId and returns null.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class MarryInvitationTask extends AsyncTask<String, String, String> {
    final ChatMain chatMain;

    MarryInvitationTask(ChatMain main) {
        chatMain = main;
    }

    @Override
    protected String doInBackground(String... params) {
        // The String params are unused; the marry id comes from chatMain.user, which must be
        // non-null with a relation when this runs.
        Intent i = new Intent(Events.ACTION_REQUEST_GET_INVICATION);
        i
                .putExtra("marryId", chatMain.user
                        .getRelation().getMarryId());
        chatMain.sendBroadcast(i);
        return null;
    }
}
