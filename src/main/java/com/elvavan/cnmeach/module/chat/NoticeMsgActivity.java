/*
 * Shows the notice inbox as a pull-to-refresh list over messageList, which PetMsgAdapter renders
 * and which the page loads, the broadcast receiver and the delete and read callbacks all change in
 * place. onCreate wires the title buttons, the long-press and refresh listeners and the receiver,
 * then starts the first page load. Every change to the list is followed by notifyDataSetChanged
 * and then onMessagesLoaded, which toggles the empty view and updates the tips messages in the
 * database. The receiver registered in onCreate is unregistered in onDestroy, so the two must stay
 * paired.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.notice.PetMsgAdapter;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.util.ArrayList;

/**
 * The notice inbox (DateRecords type 9, messages of kind "tips"): pages load by pulling down,
 * a long press deletes one, the menu deletes or reads all. Buttons and links are routed by
 * NoticeMessageHandler.
 */
public class NoticeMsgActivity extends TitleBarActivity {
    /**
     * Final and handed to the adapter at creation, so every change is made in place and followed
     * by notifyDataSetChanged.
     */
    final ArrayList<Message> messageList = new ArrayList<Message>();
    final ArrayList<Message> loadedMessages = new ArrayList<Message>();
    /**
     * Raised by one per arriving message and lowered by one per single delete, clamped so it never
     * goes below zero.
     */
    int loadedCount = 0;
    PetMsgAdapter adapter;
    PullToRefreshListView pullToRefreshView;
    /**
     * Created with the instance, before onCreate runs, so it already exists when the adapter is
     * built with it.
     */
    final Handler handler = new NoticeMessageHandler(this);
    private LeaveMessageReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.notice_msg_activity);
        setCenterTextViewMessage("通知");
        showTitleBar();
        leftUseImageButton(false);
        setLeftButtonClickListener(new FinishClickListener(this));
        rightUseImageButton(false);
        setRightButtonName(R.string.chatmain_menu_del);
        hideRightButton(false);
        setRightBtnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showMenu();
            }
        });
        pullToRefreshView = (PullToRefreshListView) findViewById(R.id.notice_pull_list);
        adapter = new PetMsgAdapter(this, handler, messageList);
        pullToRefreshView.getRefreshableView().setAdapter(adapter);
        pullToRefreshView.getRefreshableView().setOnItemLongClickListener(new DeleteItemLongClickListener(this));
        pullToRefreshView.setOnRefreshListener(new RefreshListener(this));
        receiver = new LeaveMessageReceiver(this);
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE));
        // The first page loads as soon as the screen is created, without waiting for a pull.
        loadMoreMessages();
    }

    private void showMenu() {
        final AlertDialogCreator menu = AlertDialogCreator.createNoButtonWithListItemDialog(this, true,
                new String[]{"全部删除", "全部标为已读", getString(R.string.dialog_cancel)});
        menu.setItemClickListener(new OnItemClickListener() {
            public void onItemClick(int which) {
                menu.dismissDialog();
                // Item 0 asks to delete everything with the reconfirm text, item 1 asks to mark
                // all read with no resource id because type 3 uses a fixed text, and item 2
                // (cancel) only closes the menu.
                if (which == 0) {
                    showConfirmDialog(2, R.string.reconfirm_delete_msg, null);
                } else if (which == 1) {
                    showConfirmDialog(3, 0, null);
                }
            }
        });
        menu.showDialog();
    }

    /** type 1 deletes message, 2 deletes all notices, 3 marks all read (see DeleteConfirmCallback). */
    final void showConfirmDialog(int type, int msgResId, Message message) {
        AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
        // Type 3 ignores msgResId, which is why callers pass 0 for it; every other type needs a
        // valid string resource.
        dialog.setMessage(type == 3 ? "全部标为已读？" : getString(msgResId));
        // Only the left key gets a listener, which carries the type and the message to act on.
        dialog.setLeftKeyListener(new DeleteConfirmCallback(this, dialog, type, message));
        dialog.showDialog();
    }

    final void loadMoreMessages() {
        new LoadTipsTask(this).execute("");
    }

    final void onMessagesLoaded() {
        // Runs after every change, so the empty view follows the current list: deleting the last
        // of one message leaves size 0 and shows it.
        findViewById(R.id.notice_empty).setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
        App.dbUtil.updateMessageByType(DateRecords.TIPS_CHAT_HISTORY_JID);
    }

    final void messageDeleteSuccess(Message message) {
        messageList.remove(message);
        // With loadedCount already 0 a delete keeps it at 0 instead of -1.
        loadedCount = Math.max(0, loadedCount - 1);
        adapter.notifyDataSetChanged();
        onMessagesLoaded();
    }

    final void onAllMessagesDeleted() {
        messageList.clear();
        // Both lists are emptied here, while a single delete only removes from messageList.
        loadedMessages.clear();
        adapter.notifyDataSetChanged();
        onMessagesLoaded();
    }

    final void onAllMessagesRead() {
        // Only redraws the rows; the read state is not changed by this method.
        adapter.notifyDataSetChanged();
    }

    /** The chat list entry shows no unread mark once the notices were seen here. */
    final void refreshUnreadState() {
        App.setDatingTaskUnreadMsg(DateRecords.TIPS_CHAT_HISTORY_JID, false);
    }

    final void responseMessageReceived(Message message) {
        messageList.add(message);
        // Arrivals are appended to the end of the list.
        loadedCount++;
        adapter.notifyDataSetChanged();
        onMessagesLoaded();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
