/*
 * Paged list of found users. Each requestPage broadcasts a start..end window based on how many
 * results are held, and SearchResultReceiver adds rows and drives the footer. Tapping a row opens
 * that user's profile, except for the current user. The search button and "choose again" both just
 * finish back to the previous screen.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * The users a search found, 20 a page; the footer asks for the next page. SearchResultReceiver
 * fills the list.
 */
public class SearchResultActivity extends TitleBarActivity {
    /**
     * These type codes index TYPE_NAMES, so they must stay between 1 and 4.
     */
    static final int TYPE_ID = 1;
    static final int TYPE_NICK = 2;
    static final int TYPE_ZODIAC = 3;
    static final int TYPE_HOBBY = 4;
    private static final int PAGE_SIZE = 20;
    /**
     * Index 0 is a placeholder, so a code maps straight to its name: TYPE_NICK 2 gives "nick". A
     * code outside 0..4 makes requestPage throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] TYPE_NAMES = {"", "username", "nick", "zodiac", "hobby"};

    /**
     * These fields are package-private so that SearchResultReceiver, in the same package, can
     * reach them.
     */
    int searchType;
    String selectedHobby;
    private String key;
    boolean isDataReceive = false;
    /**
     * The list holds Objects, but the adapter and click handler cast every entry to User, so only
     * User instances may be added.
     */
    final ArrayList<Object> resultList = new ArrayList<Object>();
    ListView resultListView;
    View footerView;
    View loadMoreView;
    View emptyView;
    TextView tipText;
    View searchButton;
    BaseAdapter resultAdapter;
    private SearchResultReceiver receiver = new SearchResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SearchResultActivity");
        setTitleBarContentView(R.layout.activity_search_result);
        setCenterTextViewMessage("搜索结果");
        leftUseImageButton(false);
        hideRightButton(true);
        // With no "searchType" extra, the search is by nick.
        searchType = getIntent().getIntExtra("searchType", TYPE_NICK);
        key = getIntent().getStringExtra("key");
        selectedHobby = getIntent().getStringExtra("hobby");
        // For a hobby search, the "hobby" extra replaces any "key" extra as the search key.
        if (searchType == TYPE_HOBBY) {
            key = selectedHobby;
        }
        tipText = (TextView) findViewById(R.id.tv_search_tip);
        emptyView = findViewById(R.id.tv_search_empty);
        searchButton = findViewById(R.id.square_button);
        searchButton.setOnClickListener(this);
        findViewById(R.id.choose_again).setOnClickListener(this);
        resultListView = (ListView) findViewById(R.id.lv_search_result);
        footerView = LayoutInflater.from(this).inflate(R.layout.search_result_footer, null);
        loadMoreView = footerView.findViewById(R.id.tv_search_load_more);
        loadMoreView.setOnClickListener(this);
        // The footer is added before setAdapter, which older Android versions require for footers
        // to show.
        resultListView.addFooterView(footerView);
        resultAdapter = new ResultAdapter();
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position resultList.size(), so this check keeps a footer tap
                // from casting it as a User.
                if (position < resultList.size()) {
                    openUser((User) resultList.get(position));
                }
            }
        });
        // The receiver also listens for icon downloads, alongside the search results.
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_SEARCH_RESULT);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
        registerReceiver(receiver, filter);
        requestPage();
    }

    /** Asks for the next page, starting after what the list holds. */
    private void requestPage() {
        // The search button is disabled and "load more" hidden while a request is out. The
        // receiver decides when they come back.
        searchButton.setEnabled(false);
        loadMoreView.setVisibility(View.GONE);
        showLoadingProgress();
        Intent intent = new Intent(Events.ACTION_REQUEST_SEARCH_USER);
        intent.putExtra("type", TYPE_NAMES[searchType]);
        intent.putExtra("key", key);
        // The window is inclusive and based on the current count: with 20 rows held, it asks for
        // 20..39, and with none, 0..19.
        intent.putExtra("start", resultList.size());
        intent.putExtra("end", resultList.size() + PAGE_SIZE - 1);
        sendBroadcast(intent);
    }

    private void openUser(User user) {
        // Tapping a row with no jid, or the current user's own row, does nothing.
        if (user == null || user.getJid() == null || user.getJid().equals(App.myVcard.getJid())) {
            return;
        }
        // Only the jid is carried to NewFriendInfo; the row's other fields are not passed on.
        User target = new User();
        target.setJid(user.getJid());
        Intent intent = new Intent(this, NewFriendInfo.class);
        intent.putExtra("user", target);
        startMyActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search_load_more:
                requestPage();
                break;
            case R.id.choose_again:
            case R.id.square_button:
                // Back to the search screen, or to the interests for another pick.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver is wrapped so that a receiver that is no longer registered only logs
        // instead of crashing.
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public Object getItem(int position) {
            return resultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids aren't stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. Every field is set again below, and the time text is
            // cleared, so no old values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.item_visit_user, parent, false);
            }
            User user = (User) resultList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_nick)).setText(user.getNick());
            ((TextView) convertView.findViewById(R.id.tv_age)).setText(user.getAge());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText("");
            NetworkedCacheableImageView head = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_user_head);
            // An empty or null avatar falls back to a default icon. Any sex other than "female",
            // null included, gets the male icon.
            if (user.getmAvatar() != null && user.getmAvatar().length() > 0) {
                head.loadImage(App.getBareFileId(user.getmAvatar()));
            } else {
                head.setImageResource("female".equals(user.getSex()) ? R.drawable.yy_gerenzhuye_icon_nv : R.drawable.yy_gerenzhuye_icon_nan);
            }
            return convertView;
        }
    }
}
