/*
 * Shows the state of a sworn-brotherhood invitation and lets the user accept it. An "id" extra
 * marks a pending invitation: it sets state 1 and opens a confirm dialog whose left key goes
 * through GuanGongMiaoConfirmListener to handleConfirm. handleConfirm sends the reply and moves to
 * state 2. The reply broadcast is turned into handler message 1 or 2 for
 * GuanGongMiaoMessageHandler. updateViewState is the single place where state and the status text
 * change together.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.IqRequests;

/**
 * The temple of Guan Gong, where a sworn brotherhood is sealed. An invitation passed in as "id"
 * (pendingId) is answered here.
 */
public class GuanGongMiaoActivity extends TitleBarActivity {

    /** States: 0 nothing pending, 1 invited, 2 answered, 3 sealed, 4 failed. */
    private static final String[] STATE_TEXT = {"在关公面前义结金兰", "有人邀请你结拜", "等待其他人回复", "结拜成功", "结拜失败"};

    String pendingId;
    final Handler handler = new GuanGongMiaoMessageHandler(this);
    /**
     * Index into STATE_TEXT; it must stay within 0..4 or updateViewState throws.
     */
    private int state;
    /** The answer to the invitation: code 0 seals the brotherhood (message 1), any other fails it (message 2). */
    private final BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "code" extra defaults to 0, so it is treated as sealed.
            handler.sendEmptyMessage(intent.getIntExtra("code", 0) == 0 ? 1 : 2);
        }
    };

    /**
     * Keeps the field and the shown text in step; for example, state 3 shows "结拜成功".
     */
    static void updateViewState(GuanGongMiaoActivity activity, int state) {
        activity.state = state;
        ((TextView) activity.findViewById(R.id.plain_text)).setText(STATE_TEXT[state]);
    }

    /** Accepts the invitation id. */
    static void handleConfirm(GuanGongMiaoActivity activity, String id) {
        // Clearing pendingId after replying means the same invitation is not treated as still
        // open.
        IqRequests.replySwornInvite(id, true);
        activity.pendingId = null;
        updateViewState(activity, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "GuanGongMiaoActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("关公庙");
        pendingId = getIntent().getStringExtra("id");
        // No "id" extra gives state 0; any id, even an empty one, gives state 1.
        updateViewState(this, pendingId == null ? 0 : 1);
        // Registered before the dialog opens, so an answer that arrives while it is showing is
        // still caught.
        registerReceiver(replyReceiver, new IntentFilter(Events.NOTIFY_UI_GET_SWORN_COMPLETE));
        if (pendingId != null) {
            AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
            dialog.setMessage("接受结拜邀请？");
            dialog.setLeftKeyListener(new GuanGongMiaoConfirmListener(this));
            dialog.showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so the handler never updates views of a destroyed activity; the
        // receiver is unregistered without a guard, so it must have been registered in onCreate.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(replyReceiver);
        super.onDestroy();
    }
}
