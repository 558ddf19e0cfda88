/*
 * Broadcast receiver that updates the fragment's chat history view for two custom actions and
 * ignores every other action.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MsgFragmentReceiver extends BroadcastReceiver {

    final MsgFragment fragment;
    
    MsgFragmentReceiver(MsgFragment msgFragment) {
        this.fragment = msgFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.elvavan.cnmeach.MSG_FRAGMENT_SHAKE_ACTION")) {
            // The "bool" extra defaults to false when absent and is passed straight to
            // refreshAdapter.
            boolean isdel = intent.getBooleanExtra("bool", false);
            fragment.chatHistoryView.refreshAdapter(isdel);
        } else if (action.equals("com.elvavan.cnmeach.MSG_FRAGMENT_NOCHAT_ACTION")) {
            fragment.chatHistoryView.noChatHistory(true);
        }
    }
    
}
