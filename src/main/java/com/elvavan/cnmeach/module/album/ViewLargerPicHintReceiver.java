/*
 * Broadcast receiver that animates the new-message hint on ViewLargerPic when one of thirteen
 * notification actions arrives, covering messages, favorites, tasks, awards, invitations and ball
 * events; any other action is ignored.
 */
package com.elvavan.cnmeach.module.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DataUtils;

class ViewLargerPicHintReceiver extends BroadcastReceiver {
    final ViewLargerPic pic;

    ViewLargerPicHintReceiver(final ViewLargerPic pic) {
        this.pic = pic;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each check calls equals on the received action string, so the intent must carry an
        // action. The order of the checks does not matter, since every match leads to the same
        // call.
        if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE) ||
                action.equals(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE) ||
                action.equals(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT) ||
                action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD) ||
                action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE) ||
                action.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED) ||
                action.equals(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL) ||
                action.equals(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL_MSG) ||
                action.equals(Events.NOTIFY_UI_HYDRANGEA_BALL_IS_PICK_UP_MSG) ||
                action.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED) ||
                action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT) ||
                action.equals(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS) ||
                action.equals(Events.NOTIFY_UI_LOVE_BALL_BOOM)
                ) {

            // Both the activity and its newMessageHint view go to DataUtils.setNewMessageHintAnim.
            DataUtils.setNewMessageHintAnim(pic, pic.newMessageHint);
        }
    }
}
