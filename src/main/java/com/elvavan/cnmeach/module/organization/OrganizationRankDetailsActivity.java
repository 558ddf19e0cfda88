/*
 * Shows one organization ranking, chosen by comparing the "rank_flag" extra with two string
 * resources to pick an adapter. On open it requests all rankings with one get IQ. rankReceiver
 * takes the OrganizationAllRank from the reply and gives the matching list to the adapter. For a
 * flag that matches neither resource there is no adapter, and the text shows the flag with the
 * size of the kGe list.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;
import net.dalrira.OrganizationAllRank;

/**
 * The organization ranking named by "rank_flag".
 */
public class OrganizationRankDetailsActivity extends TitleBarActivity {

    /**
     * Shown as the header text and reused by the receiver when there is no adapter.
     */
    String rankFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "OrganizationRankDetailsActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("公会排行");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        rankFlag = getIntent().getStringExtra("rank_flag");
        textView.setText(rankFlag);
        // The flag must equal the resource string exactly. For example, the weiwang string selects
        // the hot adapter, which then receives getWeiWangRankList.
        if (getString(R.string.string_organization_rank_from_weiwang).equals(rankFlag)) {
            adapter = new OrganizationHotRankDetailsAdapter(this);
        } else if (getString(R.string.string_organization_rank_from_active).equals(rankFlag)) {
            adapter = new OrganizationActiveRankDetailsAdapter(this);
        }
        // adapter stays null when the flag matches neither resource.
        if (adapter != null) {
            // The adapter's image loads in getView pass this tag through getRecyleTag.
            adapter.setRecyleTag("OrganizationRankDetailsActivity");
            ((ListView) findViewById(R.id.plain_list)).setAdapter(adapter);
        }
        // Registered before the request is sent, so the reply cannot arrive unheard.
        registerReceiver(rankReceiver, new IntentFilter(Events.NOTIFY_UI_GET_ORGANIZATION_ALL_RANK));
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            IqPacketSender.send(IqPacketSender.createGetIq(new ArrayList<IqChild>(), "organizations",
                    "jabber:iq:organizations:rank:getall"));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(rankReceiver);
        // clear() drops the items and releases the adapter's default bitmaps, such as the hot
        // adapter's badges.
        if (adapter != null) {
            adapter.clear();
        }
        super.onDestroy();
    }

    private ViewAdapter adapter;

    /** Fills the list of the ranking named by rankFlag from the reply with all rankings. */
    private final BroadcastReceiver rankReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The loading state is dismissed before the null check, so it goes away even when the
            // reply carries no data.
            dismissLoadingProgress();
            OrganizationAllRank allRank = (OrganizationAllRank) intent.getSerializableExtra("allRank");
            if (allRank == null) {
                return;
            }
            if (adapter instanceof OrganizationHotRankDetailsAdapter) {
                ((OrganizationHotRankDetailsAdapter) adapter).setItems(allRank.getWeiWangRankList());
            } else if (adapter instanceof OrganizationActiveRankDetailsAdapter) {
                ((OrganizationActiveRankDetailsAdapter) adapter).setItems(allRank.getActiveRankList());
            } else if (allRank.getkGeRankList() != null) {
                ((TextView) findViewById(R.id.plain_text)).setText(rankFlag + " (" + allRank.getkGeRankList().size() + ")");
            }
        }
    };
}
