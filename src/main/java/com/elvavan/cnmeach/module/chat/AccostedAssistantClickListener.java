/*
 * Handles clicks on the accosted-assistant screen by view id: back finishes the activity, the
 * next-list button broadcasts a request for more tips, and any other id is ignored.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

class AccostedAssistantClickListener implements android.view.View.OnClickListener {
    final AccostedAssistantActivity activity;

    AccostedAssistantClickListener(AccostedAssistantActivity accostedassistantactivity) {
        activity = accostedassistantactivity;
    }

    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.view_back: 
            // Result code 0 equals Activity.RESULT_CANCELED, so the caller receives a cancelled
            // result.
            activity.setResult(0);
            activity.finish();
            break;

        case R.id.btn_get_next_list: 
            Intent intent = new Intent(Events.ACTION_REQUEST_GET_STRIKE_TIPS);
            activity.sendBroadcast(intent);
            break;
        }
    }
}
