/*
 * Picks one user from a two-page ViewPager, recent contacts at index 0 and favorites at index 1,
 * or from a search list that showList swaps in over the pager. All three lists use a
 * PlazaSelectUserAdapter built with the same handler, so a tap anywhere takes one path. Favorites
 * are loaded only the first time the second tab is clicked. Search requests go out as broadcasts
 * and replies come back through SearchResultReceiver, registered in onCreate and unregistered in
 * onDestroy. The result Intent carries the user with its jid and nick, plus usercar_id copied
 * unchanged from the incoming Intent.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.DatingRecordViewPageAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.CustomEditText;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import org.json.JSONObject;

import net.calnovan.CopilotCheck;
import net.dalrira.VersionConfig;

/**
 * 选一个人：最近联系和我的收藏两页，可按昵称搜索。选中后按来意处理：
 * 选副驾驶先查对方能否上车，转发聊天消息先确认，赠送车牌先确认再赠送，其它直接带着这个人返回。
 */
public class PlazaSelectUserActivity extends TitleBarActivity {

    /** 从聊天收藏转发消息 */
    static final int MODE_TRANSPOND = 4097;
    /** 赠送车牌 */
    static final int MODE_SEND_CARNUM = 4112;

    /**
     * Taken from the "from_type" extra; it is 0 when the caller passes none.
     */
    int selectMode;
    /**
     * The "carnum_id" extra; sendGift sends it as the plate to give, and it is null when the
     * caller did not pass it.
     */
    String giftId;
    /**
     * Must be set before onUserSelected or showChatTranspondConfirmDialog runs, because both read
     * it without a null check; onEventMainThread ignores events while it is null.
     */
    User selectedUser;
    /**
     * Holds the transpond confirm dialog so that onUserSelected can dismiss it before finishing.
     */
    AlertDialogCreator dialogManager;

    View firstTab;
    View secondTab;
    private ViewPager viewPager;

    ArrayList<User> lastUsers;
    View lastUsersLoadingView;
    private PlazaSelectUserAdapter lastAdapter;

    ArrayList<User> favoriteUsers;
    int favoriteCount;
    int favoritePage = 0;
    ListView favoriteListView;
    View favoriteEmptyView;
    View loadMoreView;
    View loadingView;
    PlazaSelectUserAdapter favoriteAdapter;
    /**
     * Set to true before the first load starts and never reset, so later clicks on the second tab
     * do not start another load.
     */
    private boolean isFavoriteLoaded = false;

    CustomEditText searchEditText;
    PullToRefreshListView searchRefreshView;
    String searchKeyword;
    boolean isSearching = false;
    /**
     * Request window sent as the start and end extras; searchUsers resets it to 0 and 19 for every
     * new keyword.
     */
    int searchStart = 0;
    int searchEnd = 19;
    /**
     * Both result lists are cleared together by searchUsers; showList(2) binds
     * displayedSearchResults.
     */
    final ArrayList<User> searchResults = new ArrayList<User>();
    final ArrayList<User> displayedSearchResults = new ArrayList<User>();
    private PlazaSelectUserAdapter searchAdapter;

    private final PlazaSelectUserHandler handler = new PlazaSelectUserHandler(this);
    private final SearchResultReceiver receiver = new SearchResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazaSelectUserActivity");
        setTitleBarContentView(R.layout.plaza_select_user);
        setCenterTextViewMessage("选择好友");
        selectMode = getIntent().getIntExtra("from_type", 0);
        giftId = getIntent().getStringExtra("carnum_id");
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_SEARCH_RESULT);
        // The receiver is registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(receiver, filter);
        // Recent contacts load at once, while favorites wait for the second tab to be clicked.
        new LastUsedUserLoadTask(this).execute();
    }

    private void initViews() {
        firstTab = findViewById(R.id.select_user_first_tab);
        secondTab = findViewById(R.id.select_user_second_tab);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        lastUsersLoadingView = findViewById(R.id.select_user_last_loading);
        loadingView = findViewById(R.id.select_user_loading);
        favoriteEmptyView = findViewById(R.id.select_user_favorite_empty);

        ListView lastListView = new ListView(this);
        // The same handler goes to all three adapters, so a tap in any list is handled in one
        // place.
        lastAdapter = new PlazaSelectUserAdapter(this, handler);
        lastListView.setAdapter(lastAdapter);

        favoriteListView = new ListView(this);
        TextView more = new TextView(this);
        more.setText("加载更多");
        more.setPadding(0, 30, 0, 30);
        more.setGravity(android.view.Gravity.CENTER);
        more.setOnClickListener(new LoadMoreClickListener(this));
        loadMoreView = more;
        // The footer is added before setAdapter, which ListView required before Android 4.4.
        favoriteListView.addFooterView(loadMoreView);
        favoriteAdapter = new PlazaSelectUserAdapter(this, handler);
        favoriteListView.setAdapter(favoriteAdapter);

        List<View> pages = new ArrayList<View>();
        pages.add(lastListView);
        pages.add(favoriteListView);
        viewPager = (ViewPager) findViewById(R.id.select_user_pager);
        // Page order fixes the indexes: 0 is recent contacts and 1 is favorites, matching
        // setCurrentItem in onClick and tab numbers 1 and 2 in updateTab.
        viewPager.setAdapter(new DatingRecordViewPageAdapter(pages));
        viewPager.setOnPageChangeListener(new PlazaPageChangeListener(this));

        searchEditText = (CustomEditText) findViewById(R.id.select_user_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setmClearInputDataCallBack(new SearchClearCallback(this));
        searchRefreshView = (PullToRefreshListView) findViewById(R.id.select_user_search_list);
        searchRefreshView.setOnRefreshListener(new PullRefreshListener(this));
        searchAdapter = new PlazaSelectUserAdapter(this, handler);
        searchRefreshView.getRefreshableView().setAdapter(searchAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == firstTab) {
            viewPager.setCurrentItem(0);
            updateTab(1);
        } else if (v == secondTab) {
            viewPager.setCurrentItem(1);
            updateTab(2);
            if (!isFavoriteLoaded) {
                isFavoriteLoaded = true;
                // The loading view stays visible while the favorites task runs; updateTab reads it
                // to decide whether to show the empty hint.
                loadingView.setVisibility(View.VISIBLE);
                loadFavoriteUsers();
            }
        } else {
            // Any other view, such as a title-bar button, goes to the base class.
            super.onClick(v);
        }
    }

    /** 1 为最近联系，2 为我的收藏 */
    final void updateTab(int tab) {
        ((TextView) firstTab).setTextColor(tab == 1 ? Color.parseColor("#ff6a00") : Color.GRAY);
        ((TextView) secondTab).setTextColor(tab == 2 ? Color.parseColor("#ff6a00") : Color.GRAY);
        // The empty hint appears only on tab 2, with no favorites, and with loading hidden; for
        // example tab 2 with a null list and loading GONE gives VISIBLE, while tab 1 always gives
        // GONE.
        favoriteEmptyView.setVisibility(tab == 2 && (favoriteUsers == null || favoriteUsers.size() == 0)
                && loadingView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /** 1 显示两页列表，2 显示搜索结果 */
    final void showList(int which) {
        // Any value other than 1 shows the search list.
        if (which == 1) {
            // setDataSet copies lastUsers into the adapter, so later changes to lastUsers need
            // another showList(1) to appear.
            lastAdapter.setDataSet(lastUsers);
            viewPager.setVisibility(View.VISIBLE);
            searchRefreshView.setVisibility(View.GONE);
        } else {
            searchAdapter.setDataSet(displayedSearchResults);
            viewPager.setVisibility(View.GONE);
            // The favorites empty hint is hidden together with the pager so it does not show over
            // the search list.
            favoriteEmptyView.setVisibility(View.GONE);
            searchRefreshView.setVisibility(View.VISIBLE);
        }
    }

    final void loadFavoriteUsers() {
        new FavoriteUserLoadTask(this).execute();
    }

    /** 按昵称从头搜索 */
    final void searchUsers(String keyword) {
        // Starting over clears the old results and resets the window, so results from the previous
        // keyword are not mixed in.
        searchResults.clear();
        displayedSearchResults.clear();
        searchStart = 0;
        searchEnd = 19;
        requestSearch(keyword);
    }

    /** 搜索结果翻到下一页；没有在搜或没有关键字时返回 false */
    final boolean loadMoreSearchResults(String keyword) {
        // isSearching stays true from requestSearch until updateSearchResults runs, so no second
        // request goes out while one is pending.
        if (keyword == null || keyword.length() == 0 || isSearching) {
            return false;
        }
        requestSearch(keyword);
        return true;
    }

    private void requestSearch(String keyword) {
        isSearching = true;
        // The request is a broadcast; the filter set up in onCreate listens for
        // NOTIFY_UI_GET_SEARCH_RESULT for the reply.
        Intent intent = new Intent(Events.ACTION_REQUEST_SEARCH_USER);
        intent.putExtra("type", "nick");
        intent.putExtra("key", keyword);
        intent.putExtra("start", searchStart);
        intent.putExtra("end", searchEnd);
        sendBroadcast(intent);
    }

    final void updateSearchResults(ArrayList<User> results) {
        isSearching = false;
        // The adapter copies the given list, so the caller may reuse or clear it afterwards.
        searchAdapter.setDataSet(results);
    }

    /** 带着选中的人返回 */
    final void onUserSelected() {
        // Dismissed before finish, because finishing with the dialog still showing would leak its
        // window.
        if (dialogManager != null) {
            dialogManager.dismissDialog();
        }
        Intent data = new Intent();
        // PlazaSendFragment reads this "user" extra back with getSerializableExtra.
        data.putExtra("user", selectedUser);
        data.putExtra("jid", selectedUser.getJid());
        data.putExtra("nick", selectedUser.getNick());
        // Copied unchanged from the incoming Intent; it is null when the caller did not set it.
        data.putExtra("usercar_id", getIntent().getStringExtra("usercar_id"));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** 转发聊天消息前确认 */
    final void showChatTranspondConfirmDialog() {
        // Only the left key gets a listener here; that listener handles the confirmation.
        dialogManager = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
        dialogManager.setTitle(getString(R.string.home_dialog_title));
        dialogManager.setMessage("确定转发给" + selectedUser.getNick() + "吗？");
        dialogManager.setLeftKeyListener(new PlazaSelectUserDialogCallback(this));
        dialogManager.showDialog();
    }

    /** 赠送车牌前确认 */
    final void confirmSendGift(String giftId, String nick, String jid) {
        // A new dialog is built on each call; OK carries the jid and nick on to the next step, and
        // cancel only dismisses.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.plaza_select_user_confirm);
        ((TextView) dialog.findViewById(R.id.select_user_confirm_message)).setText("确定把车牌送给" + nick + "吗？");
        dialog.findViewById(R.id.select_user_confirm_ok).setOnClickListener(
                new ConfirmDialogClickListener(this, dialog, jid, nick));
        dialog.findViewById(R.id.select_user_confirm_cancel).setOnClickListener(
                new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /** 把车牌送给某人，回复由 GiftSendResponseListener 处理 */
    final void sendGift(String jid, String nick) {
        // GET request naming the plate, the sender's own jid and the receiver's jid;
        // GiftSendResponseListener handles the reply.
        TalreraRequestParams params = new TalreraRequestParams(VersionConfig.DUIMIAN_URL + "client/carnum/give");
        params.add("carnum_id", giftId);
        params.add("username", App.myVcard.getJid());
        params.add("touser", jid);
        TalreraHttp.createHttp().get(params, JSONObject.class, new GiftSendResponseListener(this));
    }

    /** 选副驾驶时的乘车检查结果：0 可以上车 */
    public void onEventMainThread(CopilotCheck.CopilotCheckEvent event) {
        // Check results that arrive while no user is chosen are ignored.
        if (selectedUser == null) {
            return;
        }
        // Code 0 returns the user the same way as a normal pick; any other code shows a toast and
        // leaves the screen open.
        if (event.code == 0) {
            onUserSelected();
        } else {
            ToastUtil.getInstance().showCenterToast("对方暂时不能成为你的副驾驶");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }
}
