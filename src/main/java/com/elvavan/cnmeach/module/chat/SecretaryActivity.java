/*
 * Runs the secretary chat screen: stored messages load in pages into a pull-to-refresh ScrollView
 * that SecretaryMsgUtil fills, and new messages are appended both to chatMessages and to that
 * view. onCreate builds the pull view in code and adds it to the container, then wires one click
 * listener for six buttons, a touch listener, a keyboard resize listener and a broadcast receiver
 * before loading the first page. A sent text goes out as a broadcast for another component to
 * deliver, is saved to the database and is shown at once. The receiver is unregistered in
 * onDestroy.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SecretaryMsgUtil;
import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import com.elvavan.cnmeach.common.view.ResizeLayout;

import net.dalrira.Message;

import java.util.ArrayList;
import java.util.Date;

/**
 * The chat with the app's secretary (DateRecords type 8): stored messages of kind "secretary",
 * older pages by pulling down, text sent to "waiter.mk" as type 32.
 */
public class SecretaryActivity extends TitleBarActivity {
    /**
     * Page size for history loads; public and not final, so other code can read or change it.
     */
    public static int MSG_ONEPAGE_COUNT = 20;
    /** The same message view serves the scrolling and the list calls. */
    SecretaryMsgUtil chatListView;
    SecretaryMsgUtil listView;
    final ArrayList<Message> chatMessages = new ArrayList<Message>();
    EditText editText;
    View faceLayout;
    View facePager;
    View inputLayout;
    /**
     * Starts at 0 for the first history page.
     */
    int pageIndex = 0;
    PullToRefreshBase<ScrollView> pullToRefreshView;
    final Handler handler = new SecretaryMessageHandler(this);
    private SecretaryMessageReceiver receiver;
    /**
     * With lastSentTime, the state canSendMessage checks; onTextMessage is the only place in this
     * class that sets both.
     */
    private String lastSent;
    private long lastSentTime;

    /** A pull-to-refresh ScrollView; the messages sit in its one child. */
    static class PullScrollView extends PullToRefreshBase<ScrollView> {
        PullScrollView(Context context) {
            super(context);
        }

        @Override
        protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
            return new ScrollView(context);
        }

        @Override
        protected boolean isReadyForPull() {
            // A pull is allowed only with the scroll view at its very top, so a downward drag in
            // the middle of the history scrolls instead of refreshing.
            return getRefreshableView().getScrollY() == 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.secretary_activity);
        hideTitleBar();
        pullToRefreshView = new PullScrollView(this);
        ((FrameLayout) findViewById(R.id.secretary_msg_container)).addView(pullToRefreshView);
        // The message view draws into the scroll view created just above, so the pull view must be
        // built first.
        chatListView = new SecretaryMsgUtil(this, pullToRefreshView.getRefreshableView());
        listView = chatListView;
        pullToRefreshView.setOnRefreshListener(new SecretaryRefreshListener(this));
        editText = (EditText) findViewById(R.id.chat_edit);
        faceLayout = findViewById(R.id.secretary_face_layout);
        facePager = findViewById(R.id.secretary_face_pager);
        inputLayout = findViewById(R.id.secretary_input_layout);
        SecretaryClickListener click = new SecretaryClickListener(this);
        for (int id : new int[]{R.id.view_back, R.id.chat_edit, R.id.chat_add, R.id.chat_send,
                R.id.chat_image_btn, R.id.chat_take_photo_btn}) {
            findViewById(id).setOnClickListener(click);
        }
        pullToRefreshView.getRefreshableView().setOnTouchListener(new SecretaryTouchListener(this));
        ((ResizeLayout) findViewById(R.id.secretary_root)).setOnResizeListener(new KeyboardResizeListener(this));
        receiver = new SecretaryMessageReceiver(this);
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE));
        // The task receives the negation, false for this first page and true for later pulls.
        loadHistory(true);
    }

    final void loadHistory(boolean first) {
        new LoadSecretaryHistoryTask(this, !first).execute("");
    }

    /** The same text cannot be sent again within ten seconds. */
    final boolean canSendMessage(String text) {
        // Blocks only an identical text: "hi" sent at 0 ms and again at 9999 ms is refused, at
        // 10000 ms allowed, and a different text is always allowed. Before any send lastSent is
        // null, so equals is false and sending is allowed; a null text would throw.
        return !(text.equals(lastSent) && System.currentTimeMillis() - lastSentTime < 10000);
    }

    /** Sends text to the secretary, stores it and shows it. */
    final void onTextMessage(String text) {
        // Recorded before sending, so the ten-second window counts from this call.
        lastSent = text;
        lastSentTime = System.currentTimeMillis();
        Message msg = new Message();
        msg.setTo("waiter.mk");
        msg.setType(32);
        msg.setBody(text);
        // The id comes from System.nanoTime(), a local clock value rather than a server-issued id.
        msg.setMsgId(String.valueOf(System.nanoTime()));
        msg.setDate(new Date());
        Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        intent.putExtra("msg", msg);
        // Delivery is left to whatever listens for ACTION_REQUEST_SEND_MESSAGE; this method does
        // not wait for a result.
        sendBroadcast(intent);
        // Saved and shown right away, whatever later happens to delivery.
        App.dbUtil.saveDateRecordMessage(msg);
        updateChatBubbleView(msg);
    }

    final void updateChatBubbleView(Message msg) {
        chatMessages.add(msg);
        chatListView.setMessage(msg);
        // Each new message scrolls the view to the bottom so it is in sight.
        chatListView.scrollToBottom();
    }

    final void hideSoftInput() {
        App.imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    final void hidePanel(View panel) {
        panel.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
