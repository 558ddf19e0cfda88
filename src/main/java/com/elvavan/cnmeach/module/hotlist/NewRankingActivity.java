/*
 * The tab index type picks the ranking name sent in a broadcast request. The answer comes back
 * through handleGetRankData, which fills users and redraws the list. Each tab change clears the
 * list and again asks for the first page of the weekly nationwide ranking. users is the single
 * list read by both the adapter and the row click.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.dalrira.RankData;
import net.dalrira.RankingUser;

/**
 * The weekly user rankings of the whole country: 0 popular, 1 rich, 2 rookie, 3 glamour. The tabs
 * switch between them; a row opens the user's profile.
 */
public class NewRankingActivity extends TitleBarActivity {
    /**
     * The index equals type and the tab at the same index of TAB_IDS. The name is sent with the
     * request and compared with the ranking of each answer.
     */
    static final String[] RANKINGS = {"popular", "rich", "rookie", "glamour"};
    private static final int[] TAB_IDS = {R.id.tv_rank_popular, R.id.tv_rank_rich, R.id.tv_rank_rookie, R.id.tv_rank_glamour};
    /**
     * Only one page is asked for: start 0 and end PAGE_SIZE - 1, which is 29.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * Always 0 to 3 once onCreate has clamped it.
     */
    int type;
    final ArrayList<RankingUser> users = new ArrayList<RankingUser>();
    private RankAdapter adapter;

    /**
     * Always opens NewRankingActivity itself, even when reached through GlobalRankActivity.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, NewRankingActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setTitleBarContentView(R.layout.activity_new_ranking);
        setCenterTextViewMessage("排行榜");
        leftUseImageButton(false);
        hideRightButton(true);
        type = getIntent().getIntExtra("type", 0);
        // An extra of 7 or -1 falls back to 0, popular, so RANKINGS[type] stays in range.
        if (type < 0 || type >= RANKINGS.length) {
            type = 0;
        }
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        ListView listView = (ListView) findViewById(R.id.lv_rank);
        adapter = new RankAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes users directly, because the adapter shows users in the same
                // order.
                openUser(users.get(position).getJid());
            }
        });
        requestRank();
    }

    private void requestRank() {
        // Only the tab at index type is marked as selected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == type);
        }
        // Old rows are removed at once, so the previous ranking is not shown under the new tab
        // while the answer is pending.
        users.clear();
        adapter.notifyDataSetChanged();
        RankData rankData = new RankData();
        rankData.setRanking(RANKINGS[type]);
        rankData.setArea("all");
        rankData.setScope("week");
        // The request goes out as a broadcast; its answer arrives as a call to handleGetRankData.
        Intent intent = new Intent(Events.ACTIONI_REQUEST_RANK_DATA);
        intent.putExtra("data", rankData);
        intent.putExtra("start", "0");
        intent.putExtra("end", String.valueOf(PAGE_SIZE - 1));
        sendBroadcast(intent);
        showLoadingProgress();
    }

    @Override
    public void handleGetRankData(ALXmppEvent event) {
        super.handleGetRankData(event);
        // Every answer hides the progress, including one that is dropped below.
        dismissLoadingProgress();
        RankData data = (RankData) event.getData();
        // Answers for another ranking (a tab left before its answer came) are dropped.
        if (event.getResponseCode() != 0 || data == null || !RANKINGS[type].equals(data.getRanking())) {
            return;
        }
        // getData1 carries the users of the page; a null list leaves the rows empty.
        ArrayList<RankingUser> list = (ArrayList<RankingUser>) event.getData1();
        if (list != null) {
            // Appended to the list that requestRank emptied.
            users.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A tap on the tab already shown matches no branch, so no request is sent.
            if (v.getId() == TAB_IDS[i] && i != type) {
                type = i;
                requestRank();
            }
        }
    }

    private void openUser(String jid) {
        // A null jid or the user's own jid is ignored, so tapping oneself opens nothing.
        if (jid == null || jid.equals(App.myVcard.getJid())) {
            return;
        }
        // Only the jid is filled in; the profile screen gets nothing else from the row.
        User u = new User();
        u.setJid(jid);
        Intent intent = new Intent(this, NewFriendInfo.class);
        intent.putExtra("user", u);
        startMyActivity(intent);
    }

    /** The value a ranking is ordered by. */
    private String valueOf(RankingUser user) {
        // Rookie, type 2, falls to the default and shows popularity.
        switch (type) {
            case 1:
                return user.getTotalcost();
            case 3:
                return user.getGlamour();
            default:
                return user.getPopularity();
        }
    }

    private class RankAdapter extends BaseAdapter {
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
            if (convertView == null) {
                // Rows reuse convertView. Every field is set on each call, so a recycled row keeps
                // no old data.
                convertView = LayoutInflater.from(NewRankingActivity.this).inflate(R.layout.item_visit_user, parent, false);
            }
            // The rank is position + 1, so the first row shows 1. The age field of the reused row
            // layout shows the ranking value.
            RankingUser user = users.get(position);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(String.valueOf(position + 1));
            ((TextView) convertView.findViewById(R.id.tv_nick)).setText(user.getNick());
            ((TextView) convertView.findViewById(R.id.tv_age)).setText(valueOf(user));
            NetworkedCacheableImageView head = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_user_head);
            // A missing or empty avatar falls back to a default picture; any sex but "female" gets
            // the male one.
            if (user.getAvatar() != null && user.getAvatar().length() > 0) {
                head.loadImage(App.getBareFileId(user.getAvatar()));
            } else {
                head.setImageResource("female".equals(user.getSex()) ? R.drawable.yy_gerenzhuye_icon_nv : R.drawable.yy_gerenzhuye_icon_nan);
            }
            return convertView;
        }
    }
}
