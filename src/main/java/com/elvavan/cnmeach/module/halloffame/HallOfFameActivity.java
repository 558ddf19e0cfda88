/*
 * Shows the famous users in a one-line text list. onCreate sets up the adapter and the row click,
 * shows a spinner and sends the hall of fame request. The answer comes back as a HALL_OF_FAME
 * event in onEventMainThread, which refills the list the adapter draws and sets the empty text.
 */
package com.elvavan.cnmeach.module.halloffame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;
import net.dalrira.ALCelebrity;

/**
 * The hall of fame: the famous users with their glory; a row opens the user's profile.
 */
public class HallOfFameActivity extends TitleBarActivity {

    /**
     * The one list behind both the adapter and the row clicks, so a clicked position always
     * indexes the entry that was drawn.
     */
    private final ArrayList<ALCelebrity> celebrities = new ArrayList<ALCelebrity>();
    /**
     * Built in onCreate; the event handler only notifies it after the list has changed.
     */
    private ArrayAdapter<ALCelebrity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "HallOfFameActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("名人堂");
        // Uses the platform one-line row and overrides only the text, so the row is a plain
        // TextView.
        adapter = new ArrayAdapter<ALCelebrity>(this, android.R.layout.simple_list_item_1, celebrities) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ALCelebrity celebrity = getItem(position);
                // Nick and glory are joined with two spaces, such as "name  120".
                view.setText(celebrity.getNick() + "  " + celebrity.getGlory());
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.plain_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the jid is set on the User handed to the profile screen.
                User user = new User();
                user.setJid(celebrities.get(position).getJid());
                Intent intent = new Intent(HallOfFameActivity.this, NewFriendInfo.class);
                intent.putExtra("user", user);
                startMyActivity(intent);
            }
        });
        // The spinner stays up until the HALL_OF_FAME event arrives.
        showLoadingProgress();
        // Asynchronous; the result is delivered later as an event, not returned here.
        IqRequests.getHallOfFameLevel("1", 0, 30);
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        // The base class handles the event first; this override then reacts only to HALL_OF_FAME.
        super.onEventMainThread(event);
        if (event.getType() == ALXmppEventType.HALL_OF_FAME) {
            // Dismissed for any HALL_OF_FAME answer, even one with no data.
            dismissLoadingProgress();
            // Null data keeps the current list, and the empty text is still updated below.
            if (event.getData() != null) {
                // Cleared first, so a repeated answer replaces the rows instead of adding to them.
                celebrities.clear();
                // the parser pads each group to rows of three with blank entries: a list shows the real ones only
                for (ALCelebrity celebrity : (ArrayList<ALCelebrity>) event.getData())
                    if (celebrity.getJid() != null) celebrities.add(celebrity);
                // Called once after the whole list is rebuilt.
                adapter.notifyDataSetChanged();
            }
            ((TextView) findViewById(R.id.plain_text)).setText(celebrities.isEmpty() ? "名人堂暂无名人" : "");
        }
    }
}
