/*
 * Shows the first 20 couples of the wedding ranking. onCreate builds and sends the rank IQ by
 * hand. The GET_LITANG_WED_RANK_LIST event refills the shared ranks list, which RankAdapter reads
 * live. Each row's WedRankListHolder shows the rank and level and wires the nicks to showUserInfo.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQNameSpace;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;
import net.dalrira.WeddingListInfo;

/**
 * The wedding ranking: couples by the level of their wedding; the nicks open the spouses'
 * profiles.
 */
public class WedRankListActivity extends TitleBarActivity {

    /**
     * Shared by the adapter and the event handler; it is refilled in place so the adapter keeps
     * its reference.
     */
    private final ArrayList<WeddingListInfo> ranks = new ArrayList<WeddingListInfo>();
    private final RankAdapter adapter = new RankAdapter();

    /** Opens the profile of jid: one's own or another user's. */
    static void showUserInfo(WedRankListActivity activity, String jid) {
        // A null jid is ignored.
        if (jid == null)
            return;
        Intent intent;
        // Only the full jid counts as one's own here; any other value opens the friend page with a
        // User holding just that jid.
        if (jid.equals(App.myVcard.getJid())) {
            intent = new Intent(activity, NewPersonInfo.class);
            intent.putExtra("first", false);
        } else {
            User user = new User();
            user.setJid(jid);
            intent = new Intent(activity, NewFriendInfo.class);
            intent.putExtra("user", user);
        }
        activity.startMyActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "WedRankListActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("婚礼排行");
        ((ListView) findViewById(R.id.plain_list)).setAdapter(adapter);
        showLoadingProgress();
        // The ranking by marriage (jabber:moblove:marriage:rank), which WeddingRankListIqParser reads;
        // IqRequests.getWeddingRank asks for jabber:moblove:wedding:rank, the love ranking.
        ArrayList<IqChild> children = new ArrayList<>();
        // A single page child of start 0 and count 20 asks for the first 20 couples.
        IqChild page = new IqChild("page");
        page.setAttribute("start", "0");
        page.setAttribute("count", "20");
        children.add(page);
        IqPacketSender.send(IqPacketSender.createGetIq(children, "marriage", IQNameSpace.NS_GET_LITANG_WED_RANK_LIST));
    }

    @Override
    public void onEventMainThread(ALXmppEvent event) {
        // super runs first so the base activity still sees every event.
        super.onEventMainThread(event);
        if (event.getType() == ALXmppEventType.GET_LITANG_WED_RANK_LIST) {
            // Progress is dismissed for every reply of this type, even an empty one.
            dismissLoadingProgress();
            // Only null data is rejected; the response code is not checked, so any non-null list
            // replaces the ranks.
            if (event.getData() != null) {
                ranks.clear();
                ranks.addAll((ArrayList<WeddingListInfo>) event.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ranks.size();
        }

        @Override
        public Object getItem(int position) {
            return ranks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout is shared with the chapel list; its holder is made once per inflated
            // view and reused from the tag, and the shown rank is position + 1.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.litang_item, parent, false);
                convertView.setTag(new WedRankListHolder(convertView));
            }
            ((WedRankListHolder) convertView.getTag()).bind(ranks.get(position), position + 1);
            return convertView;
        }
    }

    /** One couple of the ranking. */
    class WedRankListHolder {
        /**
         * Kept so the listeners created in bind can reach the activity.
         */
        final WedRankListActivity activity = WedRankListActivity.this;
        final TextView husbandNick, wifeNick, level;

        WedRankListHolder(View view) {
            husbandNick = (TextView) view.findViewById(R.id.litang_husband_nick);
            wifeNick = (TextView) view.findViewById(R.id.litang_wife_nick);
            // The wedding-date view of the shared layout is reused to show the rank and level.
            level = (TextView) view.findViewById(R.id.litang_wed_date);
            // The detail button of the shared layout has no use in the ranking, so it is hidden.
            view.findViewById(R.id.litang_detail_btn).setVisibility(View.GONE);
        }

        void bind(final WeddingListInfo info, int index) {
            husbandNick.setText(info.husNick);
            wifeNick.setText(info.wifeNick);
            // For example, position 0 with wedLevel "5" gives "1. 5", and a null level gives "1.
            // ".
            level.setText(index + ". " + (info.wedLevel == null ? "" : info.wedLevel));
            // Listeners are replaced on each bind, so a recycled row opens the profiles of its
            // current couple.
            husbandNick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserInfo(activity, info.husJid);
                }
            });
            // The wife's nick gets a separate listener built from the holder and the same info.
            wifeNick.setOnClickListener(new WedRankWifeClickListener(this, info));
        }
    }
}
