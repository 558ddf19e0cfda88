/*
 * Shows the appraisals of the user passed in the "user" extra, or of App.myVcard when none is
 * passed. onCreate fills praiseList from the user's custom praise list through getfilteredPraise
 * and shows the empty-state view if nothing survives. It then registers a receiver for the
 * praise-list and delete-result events. praiseList is the single backing store: the inline adapter
 * reads it, getfilteredPraise checks against it for duplicates, and handleAppraiseLongClick
 * removes from it. The receiver is registered at the end of onCreate and unregistered in
 * onDestroy.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;

import net.dalrira.UserPraise;

import java.util.ArrayList;

/**
 * 收到的评价：先显示资料里带的评价，评价列表的广播到了再追加
 */
public class AppraiseInfo extends TitleBarActivity {

    /**
     * Final, so the adapter's reference never changes; contents are added and removed in place and
     * followed by notifyDataSetChanged.
     */
    final ArrayList<UserPraise> praiseList = new ArrayList<UserPraise>();
    /**
     * Becomes true only when the initial filtered list kept at least one appraisal.
     */
    boolean isDataReceive;
    BaseAdapter praiseAdapter;
    ListView praiseListView;
    View footerView;
    View loadingMoreView;
    Button loadMoreButton;
    TextView summaryText;
    ALIapJumpUtils iapJumpUtils;
    private User user;
    /**
     * Created together with the activity, but only registered in onCreate.
     */
    private final BroadcastReceiver receiver = new AppraiseBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_appraise_info);
        setCenterTextViewMessage("收到的评价");
        setLeftButtonClickListener(this);
        hideRightButton(true);
        iapJumpUtils = new ALIapJumpUtils(this);
        user = (User) getIntent().getSerializableExtra("user");
        // With no user extra, the page shows the logged-in user's own appraisals.
        if (user == null) {
            user = App.myVcard;
        }
        summaryText = (TextView) findViewById(R.id.tv_appraise_summary);
        praiseListView = (ListView) findViewById(R.id.lv_list);
        footerView = getLayoutInflater().inflate(R.layout.appraise_list_footer, null);
        loadingMoreView = footerView.findViewById(R.id.pb_loading_more);
        loadMoreButton = (Button) footerView.findViewById(R.id.btn_load_more);
        // Added before setAdapter, which older ListView versions require for footers; it is taken
        // off again below once the initial data is in.
        praiseListView.addFooterView(footerView);
        praiseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return praiseList.size();
            }

            @Override
            public Object getItem(int position) {
                return praiseList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids shift when an item is removed.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is reused only when it is a TextView; otherwise a fresh row is
                // created.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(AppraiseInfo.this);
                view.setText(praiseList.get(position).getText());
                return view;
            }
        };
        praiseListView.setAdapter(praiseAdapter);
        praiseListView.setOnItemLongClickListener(new AppraiseItemLongClickListener(this));
        // praiseList is still empty here, so this pass drops only null entries and entries with
        // empty text.
        ArrayList<UserPraise> filtered = getfilteredPraise(user.getUserCustomPraiseList());
        if (filtered != null) {
            praiseList.addAll(filtered);
            // Example: three entries, one with empty text, give two rows and isDataReceive true.
            // If all three are empty, there are zero rows and isDataReceive is false.
            isDataReceive = !praiseList.isEmpty();
        }
        // Removed whether or not any data arrived, so the initial page shows no footer.
        praiseListView.removeFooterView(footerView);
        if (praiseList.isEmpty()) {
            findViewById(R.id.no_appraise_record).setVisibility(View.VISIBLE);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_USER_PRAISE_LIST);
        filter.addAction(Events.NOTIFY_UI_DELETE_PRAISE_RESULT);
        // Registered last, so any delivered event finds the adapter and praiseList already set up.
        registerReceiver(receiver, filter);
    }

    /** 去掉没有内容和已在列表里的评价 */
    ArrayList<UserPraise> getfilteredPraise(ArrayList<UserPraise> list) {
        // A null input returns null rather than an empty list, so callers can tell "no list" from
        // "nothing usable"; onCreate then leaves isDataReceive false.
        if (list == null) {
            return null;
        }
        ArrayList<UserPraise> result = new ArrayList<UserPraise>();
        for (UserPraise praise : list) {
            // contains uses UserPraise.equals. Unless equals is overridden, only the very same
            // instance counts as a duplicate.
            if (praise != null && !TextUtils.isEmpty(praise.getText()) && !praiseList.contains(praise)) {
                result.add(praise);
            }
        }
        return result;
    }

    /** 长按自己的评价：从列表移除 */
    void handleAppraiseLongClick(int position) {
        // Only the page owner may remove items. A null own jid never matches, so nothing is
        // removed.
        boolean mine = App.myVcard.getJid() != null && App.myVcard.getJid().equals(user.getJid());
        // Positions at or past the end of praiseList, such as a footer row, are ignored.
        if (mine && position < praiseList.size()) {
            praiseList.remove(position);
            praiseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call at the end of onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
