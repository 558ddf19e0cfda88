/*
 * Shows a user's medals as a plain text list. onCreate takes the user from the "user" extra,
 * falling back to App.myVcard, shows that card's medal count, puts up the loading indicator and
 * asks the server for the list by jid. When a MEDAL_LIST event with data arrives on the main
 * thread, the list is rebuilt from scratch and the header count is replaced by the number of lit
 * medals counted from the answer. The static entry points all lead to start.
 */
package com.elvavan.cnmeach.module.medal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;
import net.dalrira.ALMedal;

/**
 * The medals of the user passed in as "user" (the current user when none is given): each medal,
 * lit or not, with what earns it.
 */
public class MedalActivity extends TitleBarActivity {

    User user;
    /**
     * Backing list of the adapter: one two-line string per medal, cleared and refilled on each
     * answer.
     */
    private final ArrayList<String> medals = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, MedalActivity.class);
        intent.putExtra("user", user);
        // Starting from a non-Activity context, such as a service or the application, needs a new
        // task or startActivity throws.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * launch, showMedals, showUserMedals and startForUser only forward to start.
     */
    public static void launch(Context context, User user) {
        start(context, user);
    }

    public static void showMedals(Context context, User user) {
        start(context, user);
    }

    public static void showUserMedals(Context context, User user) {
        start(context, user);
    }

    public static void startForUser(Context context, User user) {
        start(context, user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MedalActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("勋章");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, medals);
        user = (User) getIntent().getSerializableExtra("user");
        // user must be non-null from here on, since its count and jid are read.
        if (user == null)
            user = App.myVcard;
        ((TextView) findViewById(R.id.plain_text)).setText("勋章 " + user.getNumOfMedals());
        ((ListView) findViewById(R.id.plain_list)).setAdapter(adapter);
        showLoadingProgress();
        // The answer is matched later only by event type, not by jid.
        IqRequests.getMedalList(user.getJid());
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        super.onEventMainThread(event);
        // An event of another type, or a MEDAL_LIST event without data, leaves the loading
        // indicator up.
        if (event.getType() == ALXmppEventType.MEDAL_LIST && event.getData() != null) {
            dismissLoadingProgress();
            medals.clear();
            int lit = 0;
            for (ALMedal medal : (ArrayList<ALMedal>) event.getData()) {
                // An active medal named A with condition C becomes "A（已点亮）\nC"; an inactive one
                // becomes "A\nC".
                medals.add(medal.getName() + (medal.isActived() ? "（已点亮）" : "") + "\n" + medal.getCondition());
                lit += medal.isActived() ? 1 : 0;
            }
            ((TextView) findViewById(R.id.plain_text)).setText("勋章 " + lit);
            adapter.notifyDataSetChanged();
        }
    }
}
