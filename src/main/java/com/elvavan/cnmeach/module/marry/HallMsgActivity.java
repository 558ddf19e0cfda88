/*
 * Loads the stored hall messages, shows each one's body in a plain list row, then marks hall
 * messages as read and clears the hall unread flag. All of it happens once in onCreate, and
 * nothing here reloads the list.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import java.util.ArrayList;

import net.dalrira.Message;

/**
 * The wedding hall's messages (the "hall" entry of the message list), which are read once shown.
 */
public class HallMsgActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "HallMsgActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("礼堂消息");
        // Loaded before updateMessageByType runs below, so the list holds the messages as they
        // were before being marked.
        ArrayList<Message> messages = App.dbUtil.loadMessageRecord("hallmsg", 0);
        ((ListView) findViewById(R.id.plain_list)).setAdapter(new ArrayAdapter<Message>(this, android.R.layout.simple_list_item_1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The stock row would show the Message's toString; this shows only the body text.
                view.setText(getItem(position).getBody());
                return view;
            }
        });
        App.dbUtil.updateMessageByType("hallmsg");
        // Clears the unread marker App keeps for the "hall" entry, matching the messages just
        // marked.
        App.setDatingTaskUnreadMsg("hall", false);
    }
}
