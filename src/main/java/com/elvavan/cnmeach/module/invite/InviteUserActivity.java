/*
 * Lists people to invite and sends the chosen one an SMS. onCreate sets up the list, registers
 * InviteUserReceiver for the share-text result, shows the spinner and broadcasts the request. The
 * rows come later from loadData, the BaseActivity hook this class overrides, which sets dataLoaded
 * and reads phone contacts into users as name/number pairs. UserAdapter draws each pair's name,
 * and inviteUser sends the SMS to a row's number.
 */
package com.elvavan.cnmeach.module.invite;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.android.PhoneUtils;
import com.elvavan.cnmeach.common.view.InviteUserItem;

import java.util.ArrayList;

/**
 * Invite users: type 1 lists the phone contacts, type 2 the Weibo friends; tapping a row sends the
 * invite SMS. The invite text is asked from the server first, and the list is read when it arrives.
 */
public class InviteUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the "type" extra; loadData reads contacts only for TYPE_CONTACTS, so any other
     * value leaves the list empty.
     */
    public static final int TYPE_CONTACTS = 1;
    public static final int TYPE_WEIBO = 2;

    private int type;
    /**
     * Set on the first loadData call and never cleared; isDataLoaded exposes it to classes in this
     * package.
     */
    private boolean dataLoaded;
    /**
     * Each entry is {display name, phone number}: index 0 is the row text and index 1 the SMS
     * recipient.
     */
    private final ArrayList<String[]> users = new ArrayList<String[]>();
    private BaseAdapter adapter;
    /**
     * Created with the activity, so onCreate registers and finish unregisters the same instance.
     */
    private BroadcastReceiver receiver = new InviteUserReceiver(this);

    /**
     * Starts this screen through BaseActivity.startMyActivity with the list type in the "type"
     * extra, e.g. initeUser(this, TYPE_CONTACTS).
     */
    public static void initeUser(BaseActivity from, int type) {
        Intent intent = new Intent(from, InviteUserActivity.class);
        intent.putExtra("type", type);
        from.startMyActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "InviteUserActivity");
        setContentRes(R.layout.invite_user);
        // With no extra, the screen shows the contacts list.
        type = getIntent().getIntExtra("type", TYPE_CONTACTS);
        findViewById(R.id.view_back).setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.invite_user_list);
        adapter = new UserAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new InviteUserItemClickListener(this));

        // Registered before the request is broadcast, so the receiver is already in place when the
        // reply comes.
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT));
        showLoadingProgress();
        sendBroadcast(new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT));
    }

    @Override
    public void finish() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, e.g. if finish runs a second time; the error is only logged, so the activity
        // still closes.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_back) {
            finish();
        }
    }

    boolean isDataLoaded() {
        return dataLoaded;
    }

    // Weibo friends have no readable source here, so only the contacts fill the list.
    @Override
    protected void loadData() {
        // Clearing first means a repeated call replaces the list instead of adding duplicates.
        dataLoaded = true;
        users.clear();
        if (type == TYPE_CONTACTS) {
            Cursor cursor = null;
            try {
                // Phone.CONTENT_URI returns one row per phone number, so a contact with two
                // numbers appears twice; the projection order makes column 0 the name and column 1
                // the number.
                cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
                        null, null, null);
                // A null cursor leaves the list empty. So does any failure during the query, such
                // as a missing READ_CONTACTS permission, which is caught and logged below.
                while (cursor != null && cursor.moveToNext()) {
                    users.add(new String[] { cursor.getString(0), cursor.getString(1) });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so the cursor is released even when reading a row throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Runs for both types, so the list always redraws, and stays empty for TYPE_WEIBO.
        adapter.notifyDataSetChanged();
    }

    final void inviteUser(int position) {
        // Out-of-range positions return quietly instead of throwing IndexOutOfBoundsException.
        if (position < 0 || position >= users.size()) {
            return;
        }
        // A null or empty App.inviteText becomes an empty body rather than null.
        String text = TextUtils.isEmpty(App.inviteText) ? "" : App.inviteText;
        PhoneUtils.sendSms(this, users.get(position)[1], text);
    }

    private class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is an InviteUserItem; init() runs on every bind,
            // for reused and new rows alike, before the name is set.
            InviteUserItem item = convertView instanceof InviteUserItem ? (InviteUserItem) convertView
                    : new InviteUserItem(InviteUserActivity.this);
            item.init();
            item.setNick(users.get(position)[0]);
            return item;
        }
    }
}
