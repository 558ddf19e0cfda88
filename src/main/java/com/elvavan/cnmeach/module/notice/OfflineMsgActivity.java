/*
 * Lists stored notice messages of one kind from the local database, the kind chosen by the
 * "from_activity" extra, and marks them read on load. kind, title and recordJid are protected and
 * can be overridden to change the source. onCreate builds the list with PetMsgAdapter and handler,
 * then refreshSystemMessages loads the messages, marks the kind read and clears the unread mark of
 * recordJid. The other package methods turn message actions into navigation: a web page, the game
 * centre, the wedding hall, the love home or my relations.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.game.GameCenterActivity;
import com.elvavan.cnmeach.module.marry.LoveHomeActivity;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;
import com.elvavan.cnmeach.module.mine.MyRelationActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.util.ArrayList;

/**
 * The system inbox (DateRecords type 3); "from_activity" 111 shows the activity notices and 222
 * the read-message notices. Links and buttons of a message are routed by OfflineMsgHandler.
 */
public class OfflineMsgActivity extends TitleBarActivity {
    String currentMarryId;
    View rootView;
    final ArrayList<Message> messages = new ArrayList<Message>();
    PetMsgAdapter adapter;
    /**
     * The handler the adapter posts to, built with this activity.
     */
    final Handler handler = new OfflineMsgHandler(this);

    /** The message kind in the local database and the chat-list entry it belongs to. */
    protected String kind() {
        // Any value other than 111 or 222, including a missing extra, which reads as 0, gives
        // "system".
        switch (getIntent().getIntExtra("from_activity", 0)) {
            case 111:
                return "activity";
            case 222:
                return "readmsg";
            default:
                return "system";
        }
    }

    protected String title() {
        switch (getIntent().getIntExtra("from_activity", 0)) {
            case 111:
                return "活动通知";
            case 222:
                return "已读回执";
            default:
                return "系统消息";
        }
    }

    protected String recordJid() {
        // The same jid whatever kind() returns.
        return DateRecords.SYSTEM_CHAT_HISTORY_JID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.notice_list_activity);
        setCenterTextViewMessage(title());
        showTitleBar();
        leftUseImageButton(false);
        rootView = findViewById(R.id.notice_root);
        adapter = new PetMsgAdapter(this, handler, messages);
        ListView list = (ListView) findViewById(R.id.notice_list);
        // The empty view shows when nothing is loaded.
        list.setEmptyView(findViewById(R.id.notice_empty));
        list.setAdapter(adapter);
        refreshSystemMessages();
    }

    /** Reloads the newest page and marks the kind read. */
    void refreshSystemMessages() {
        messages.clear();
        // The list is rebuilt, not appended.
        messages.addAll(App.dbUtil.loadMessageRecord(kind(), 0));
        adapter.notifyDataSetChanged();
        App.dbUtil.updateMessageByType(kind());
        // The unread mark is cleared for recordJid, not for kind(), so the three kinds share one
        // mark.
        App.setDatingTaskUnreadMsg(recordJid(), false);
    }

    /** A notice link opens its page, titled with the link text. */
    void handleNoticeLink(String type, String text, String url, String to) {
        // text becomes the page title and url the page.
        WebViewManager.getInstance().gotoSpecUrlActivity(this, text, url, false);
    }

    void openGameCenter() {
        startMyActivity(new Intent(this, GameCenterActivity.class));
    }

    /** Marriage reminders open the wedding hall of that marriage. */
    void showMarryPrompt(String marryId) {
        startMyActivity(new Intent(this, WeddingHallActivity.class).putExtra("marryId", marryId));
    }

    void showWeddingRedPacketPrompt(ArrayList<User> users, String marryId) {
        // Opens the same wedding hall as a marriage reminder.
        showMarryPrompt(marryId);
    }

    /** An application for the marriage certificate is handled in the love home. */
    void showWeddingCertificateApplyFrom(Message message) {
        startMyActivity(new Intent(this, LoveHomeActivity.class));
    }

    void handleMarryAnswer(String marryId, String yesOrNo) {
        // Both "yes" and "1" count as acceptance; anything else, null included, counts as a
        // refusal.
        boolean yes = "yes".equals(yesOrNo) || "1".equals(yesOrNo);
        ToastUtil.getInstance().showCenterToast(yes ? "对方答应了你的求婚" : "对方拒绝了你的求婚");
        // Only an accepted proposal goes on to the wedding hall.
        if (yes) {
            showMarryPrompt(marryId);
        }
    }

    void showIntimateDialog(String intimateId) {
        // The intimate id goes along as the "intimateId" extra.
        startMyActivity(new Intent(this, MyRelationActivity.class).putExtra("intimateId", intimateId));
    }
}
