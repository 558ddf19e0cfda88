/*
 * Lists the pet notices stored under DateRecords.PET_CHAT_HISTORY_JID with the shared
 * PetMsgAdapter, then marks them read in the database and clears the app's unread mark for that
 * jid. Rows post to a PetMsgHandler built with this activity. Two package methods open a stored
 * message in full or open a link page.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.WebViewManager;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.util.ArrayList;

/**
 * The pet notices (DateRecords type 14); links and buttons are routed by PetMsgHandler.
 */
public class PetMsgActivity extends TitleBarActivity {
    final ArrayList<Message> messages = new ArrayList<Message>();
    PetMsgAdapter adapter;
    /**
     * The handler the adapter posts to, built with this activity.
     */
    final Handler handler = new PetMsgHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.notice_list_activity);
        setCenterTextViewMessage("宠物消息");
        showTitleBar();
        leftUseImageButton(false);
        adapter = new PetMsgAdapter(this, handler, messages);
        ListView list = (ListView) findViewById(R.id.notice_list);
        list.setEmptyView(findViewById(R.id.notice_empty));
        list.setAdapter(adapter);
        initMessageIfNecessary();
    }

    /** Reloads the newest page and marks the pet notices read. */
    void initMessageIfNecessary() {
        messages.clear();
        // Pet notices use the record jid itself as the message kind, unlike the kind strings of
        // the system inbox.
        messages.addAll(App.dbUtil.loadMessageRecord(DateRecords.PET_CHAT_HISTORY_JID, 0));
        adapter.notifyDataSetChanged();
        App.dbUtil.updateMessageByType(DateRecords.PET_CHAT_HISTORY_JID);
        App.setDatingTaskUnreadMsg(DateRecords.PET_CHAT_HISTORY_JID, false);
    }

    /** Opens the stored message in full when it still exists. */
    void intentToMessageDetailIfNecessary(Message msg) {
        // Looked up again by msg id, so the detail shows the stored copy; a message no longer
        // stored opens nothing.
        Message stored = App.dbUtil.getRecordMessageByMsgId(msg.getMsgId());
        if (stored != null) {
            startMyActivity(new Intent(this, MessageDetailActivity.class).putExtra("message", stored));
        }
    }

    /** A shared link opens its page, titled with the share text. */
    void shareLink(String text, String url, String to) {
        // text becomes the page title and url the page.
        WebViewManager.getInstance().gotoSpecUrlActivity(this, text, url, false);
    }
}
