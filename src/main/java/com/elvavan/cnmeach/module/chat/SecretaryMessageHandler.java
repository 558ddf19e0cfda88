/*
 * Runs SecretaryActivity's UI messages. Code 1 passes a text string to onTextMessage, and 41 shows
 * the input layout without the face layout. Code 42 hides the soft keyboard and shows the face
 * panel and pager, and 43 hides the keyboard and the face panel. Other codes are ignored.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SecretaryMessageHandler extends Handler {

    final SecretaryActivity activity;

    SecretaryMessageHandler(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For code 1, obj must be a String or null, or the cast throws.
                activity.onTextMessage((String) msg.obj);
                break;
            case 41:
                activity.inputLayout.setVisibility(View.VISIBLE);
                activity.faceLayout.setVisibility(View.GONE);
                break;
            case 42:
                activity.hideSoftInput();
                activity.faceLayout.setVisibility(View.VISIBLE);
                activity.facePager.setVisibility(View.VISIBLE);
                activity.inputLayout.setVisibility(View.VISIBLE);
                break;
            case 43:
                activity.hideSoftInput();
                activity.hidePanel(activity.faceLayout);
                break;
            default:
                break;
        }
    }

}
