/*
 * Shows the organization's messages in a pull-to-refresh list backed by the messages list.
 * LoadOrgMessagesTask fills the list on start and on each pull. A receiver for the leave-message
 * broadcast appends new messages as they arrive. A long press opens a three-item dialog whose
 * choice goes to OrgMessageDeleteConfirm. Loading a page marks the "orgmsg" records as read in the
 * database and clears the organization's unread flag.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;

import java.util.ArrayList;

import net.dalrira.Message;

/**
 * The messages of the user's organization ("orgmsg" records), oldest first; pulling loads older
 * pages and a long press offers to delete one, delete all or mark all read.
 */
public class OrgMessageActivity extends TitleBarActivity {

    int loadedCount;
    final ArrayList<Message> loadedMessages = new ArrayList<Message>();
    final ArrayList<Message> messages = new ArrayList<Message>();
    ArrayAdapter<Message> adapter;
    PullToRefreshListView listView;
    /**
     * Created with the field so it exists before onCreate registers it. onDestroy unregisters it
     * inside a try, so a receiver that was never registered does not crash teardown.
     */
    private final LeaveMessageReceiver receiver = new LeaveMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "OrgMessageActivity");
        setContentLayout(R.layout.org_message_activity);
        setCenterTextViewMessage("联盟消息");
        listView = (PullToRefreshListView) findViewById(R.id.org_message_list);
        // The adapter wraps messages itself, so the add, remove and clear calls below only need
        // notifyDataSetChanged to update the view. Each row shows the sender's nick, a colon and
        // the body.
        adapter = new ArrayAdapter<Message>(this, android.R.layout.simple_list_item_1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Message message = getItem(position);
                view.setText(message.getFromNick() + ": " + message.getBody());
                return view;
            }
        };
        listView.getRefreshableView().setAdapter(adapter);
        // Each pull starts a new LoadOrgMessagesTask built with this activity.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadOrgMessagesTask(OrgMessageActivity.this).execute();
            }
        });
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showActionDialog((Message) parent.getAdapter().getItem(position));
                return true;
            }
        });
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE));
        new LoadOrgMessagesTask(this).execute();
    }

    private void showActionDialog(final Message message) {
        final String[] items = {"删除", "全部删除", "全部标为已读"};
        final AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, true, items);
        dialog.setItemClickListener(new com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 2 are passed on as 1 to 3. For example, "全部删除" at position 1
                // reaches OrgMessageDeleteConfirm as 2. The pressed message is passed along for
                // every choice.
                new OrgMessageDeleteConfirm(OrgMessageActivity.this, dialog, position + 1, message).execute();
            }
        });
        dialog.showDialog();
    }

    /**
     * The read mark is applied to every "orgmsg" record in the database, not only the rows
     * currently loaded.
     */
    void onMessagesLoaded() {
        App.dbUtil.updateMessageByType("orgmsg");
        notifyUnreadChanged("orgmsg");
    }

    void addReceivedMessage(Message message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    /**
     * The message is removed from the shown list only; any database delete happens elsewhere.
     */
    void deleteMessage(Message message) {
        messages.remove(message);
        adapter.notifyDataSetChanged();
    }

    /** Reloads from the first page. */
    void reloadMessages() {
        messages.clear();
        loadedMessages.clear();
        adapter.notifyDataSetChanged();
        new LoadOrgMessagesTask(this).execute();
    }

    void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    /** The messages shown here have been read: the organization entry of the message list no longer shows unread. */
    void notifyUnreadChanged(String type) {
        App.setDatingTaskUnreadMsg("org", false);
    }

    @Override
    protected void onDestroy() {
        // The unregister call is wrapped in a try so onDestroy still reaches super.onDestroy if it
        // throws.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
