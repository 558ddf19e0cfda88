/*
 * Broadcast receiver that keeps a TitleBarActivity's new-message hint and badge counters in step
 * with app-wide events. Message actions either animate the hint on the visible message entry or,
 * when the entry is hidden, post a SHOW_NEW_MESSAGE_HINT event to EventBus. A long list of actions
 * refreshes the left counter when the activity shows it, and plaza tweets and plaza system
 * messages refresh the right counter. Each remaining action forwards to a single activity hook.
 * The first two checks are independent, so one action can both trigger the hint and refresh a
 * counter.
 */
package com.elvavan.cnmeach.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DataUtils;

import de.greenrobot.event.EventBus;

import net.dalrira.Message;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

class TitleBarReceiver extends BroadcastReceiver {
    final TitleBarActivity titleBar;

    TitleBarReceiver(TitleBarActivity activity) {
        titleBar = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS)
                || action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)
                || action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)
                || action.equals(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL)) {

            // Exactly one hint path runs: the animation when the entry is on screen, otherwise an
            // EventBus event carrying data "13".
            if (titleBar.messageEntryView.getVisibility() == View.VISIBLE) {
                DataUtils.setNewMessageHintAnim(context, ((TitleBarActivity) titleBar).newMessageHintView);
            } else {
                ALXmppEvent xmppEvent = new ALXmppEvent(ALXmppEventType.SHOW_NEW_MESSAGE_HINT);
                xmppEvent.setData("13");
                EventBus.getDefault().post(xmppEvent);
            }
        }

        // This chain is checked separately, after the block above. NEW_MESSAGE, MISSION_AWARD and
        // HYDRANGEA_BALL match both, so they trigger the hint and also refresh the left counter.
        if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)
                || action.equals(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE)
                || action.equals(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT)
                || action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)
                || action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)
                || action.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED)
                || action.equals(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL)
                || action.equals(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL_MSG)
                || action.equals(Events.NOTIFY_UI_HYDRANGEA_BALL_IS_PICK_UP_MSG)
                || action.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED)
                || action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)
                || action.equals(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS)
                || action.equals(Events.NOTIFY_UI_LOVE_BALL_BOOM)) {
            // The left counter refresh happens only when the activity has enabled showLeftNewNum.
            if (titleBar.showLeftNewNum) {
                titleBar.refreshLeftNewNum(titleBar.leftNewNumView);
            }
        } else if (action.equals(Events.ACTION_PLAZA_RECEIVE_SYSTEM_TWEET)) {
            // The right refresh is gated on showRightNewNum, and App.isExistRightNewNum is set
            // only inside that gate, so a hidden right counter leaves the flag untouched.
            if (((TitleBarActivity) titleBar).showRightNewNum) {
                // XXX 设置有界面更新的标志
                App.isExistRightNewNum = true;
                titleBar.refreshRightNewNum(titleBar.rightNewNumView);
            }
        } else if (action.equals(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE)) {
            // A system message always gets the left refresh when that counter is shown, and it
            // also gets the right refresh only if it is a plaza message.
            if (titleBar.showLeftNewNum) {
                titleBar.refreshLeftNewNum(titleBar.leftNewNumView);
            }
            Message msg = ((Message) intent
                    .getSerializableExtra("msg"));
            // A missing "msg" extra gives null, which skips the right counter instead of throwing.
            if (msg != null && msg.isPlazaat()) {
                if (((TitleBarActivity) titleBar).showRightNewNum) {
                    // XXX 设置有界面更新的标志
                    App.isExistRightNewNum = true;
                    titleBar.refreshRightNewNum(titleBar.rightNewNumView);
                }
            }
        } else if (action.equals(Events.ACTION_PAGE_OPENED)) {
            // nothing to do when a page opens
        } else if (action.equals(Events.ACTION_PAGE_CLOSED)) {
            // isRightOpened is cleared before onRightClosed runs, so the hook already sees the
            // closed state.
            titleBar.isRightOpened = false;
            titleBar.onRightClosed();
        } else if (action.equals(Events.NOTIFY_UI_BIND_EMAIL_SUCCESS)) {
            titleBar.bindEmailSuceess();
        } else if (action.equals(Events.NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT)) {
            titleBar.onSaveVoiceSigSuccess();
        } else if (action.equals(Events.ACTION_MEMORY_LOW)) {
            titleBar.trimMemory();
        } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_FINISH)) {
            // The whole intent is handed on, so the activity reads whatever extras it needs
            // itself.
            titleBar.onDownloadFinish(intent);
        } else if (action.equals(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY)) {
            titleBar.onPlazaAudioStartPlay();
        } else if (action.equals(Events.NOTIFY_UI_ZHIZUN_FORBID_RESULT)) {
            // Actions that match no branch, including ACTION_PAGE_OPENED, end here with no effect
            // beyond the two earlier checks.
            titleBar.onZhiZunForbidResult(intent);
        }
    }
}
