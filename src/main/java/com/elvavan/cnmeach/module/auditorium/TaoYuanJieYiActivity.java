/*
 * Menu of the sworn-brotherhood features. The three rows are matched by position to the temple,
 * the wedding ranking and the brotherhood entry. The sworn info on my card is read again on each
 * click, so it decides where the temple and brotherhood rows lead. Inviting is done in two event
 * round trips: the list of valid users opens a picker that sends inviteSworn, and the invite reply
 * opens SwornDetailsActivity in mode 1.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.SwornInfo;

import java.util.HashMap;

import net.calnovan.IqRequests;
import net.welvelix.parser.iq.SwornInviteParser;
import net.welvelix.parser.iq.SwornValidUsersParser;

/**
 * The peach garden (桃园结义): where sworn brotherhoods are made; leads to the temple of Guan Gong
 * (with the invitation my card holds, if any), to the wedding ranking, and to my brotherhood or to
 * inviting a friend into one.
 */
public class TaoYuanJieYiActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TaoYuanJieYiActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("桃园结义");
        ((TextView) findViewById(R.id.plain_text)).setText("桃园结义");
        ListView listView = (ListView) findViewById(R.id.plain_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"关公庙", "婚礼排行", "金兰结义"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read at click time rather than in onCreate, so changes to my card since the
                // screen opened are respected.
                SwornInfo sworn = App.myVcard.getmSwornInfo();
                // Positions follow the order of the array above: 0 temple, 1 ranking, 2
                // brotherhood.
                if (position == 0) {
                    Intent temple = new Intent(TaoYuanJieYiActivity.this, GuanGongMiaoActivity.class);
                    // an invitation on my card that I have not joined yet is answered in the temple
                    if (sworn != null && sworn.getIsmejoin() == 0)
                        temple.putExtra("id", sworn.getId());
                    startMyActivity(temple);
                } else if (position == 1) {
                    startMyActivity(new Intent(TaoYuanJieYiActivity.this, WedRankListActivity.class));
                } else if (sworn != null && sworn.getIsmejoin() == 1) {
                    startMyActivity(new Intent(TaoYuanJieYiActivity.this, SwornDetailsActivity.class).putExtra("intimateId", sworn.getId()));
                } else {
                    // The answer comes back as a SwornValidUsersEvent and is handled by the event
                    // method below.
                    IqRequests.getSwornValidUsers();
                }
            }
        });
    }

    /** The friends I may invite: one is picked and invited. */
    public void onEventMainThread(final SwornValidUsersParser.SwornValidUsersEvent event) {
        // A non-zero code and an empty list get the same toast, so no dialog appears with nothing
        // to pick.
        if (event.code != 0 || event.items.isEmpty()) {
            ToastUtil.getInstance().showCenterToast("暂时没有可以结拜的好友");
            return;
        }
        // Nicks are built in item order, so the dialog index which maps straight back to the same
        // item and its jid.
        String[] nicks = new String[event.items.size()];
        for (int i = 0; i < nicks.length; i++)
            nicks[i] = event.items.get(i).get("nick");
        new AlertDialog.Builder(this).setTitle("邀请结拜").setItems(nicks, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reply arrives as a SwornInviteEvent.
                IqRequests.inviteSworn(event.items.get(which).get("jid"));
            }
        }).show();
    }

    /** The invitation went out: the brotherhood's details, as an invitation still running. */
    public void onEventMainThread(SwornInviteParser.SwornInviteEvent event) {
        // A failure code or an empty reply shows the failure toast and opens nothing.
        if (event.code != 0 || event.items.isEmpty()) {
            ToastUtil.getInstance().showCenterToast("结拜邀请失败");
            return;
        }
        // Only the first item is used; its "id" opens the brotherhood as an invitation still
        // running (displayMode 1).
        HashMap<String, String> item = event.items.get(0);
        startMyActivity(new Intent(this, SwornDetailsActivity.class).putExtra("intimateId", item.get("id")).putExtra("displayMode", 1));
    }
}
