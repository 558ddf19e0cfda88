/*
 * Lets the user pick up to MAX_SELECTED users to @ in a voice message, from two sources: the
 * favorites list and a nickname search. Both sources share one selection state: selectedUsers and
 * selectedCount. Favorites are loaded by PlazaVoiceLoadUsersTask. Searches go out as an
 * ACTION_REQUEST_SEARCH_USER broadcast, and favorites and search results both come back as
 * broadcasts handled by PlazaVoiceSelectReceiver. The item click listeners read isSelectionFull
 * and call updateSelectedState. showPage decides whether the favorites list or the search list is
 * visible. The confirm button returns selectedUsers under the same "users" key that the caller
 * used for the preselected users.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.ArrayList;
import java.util.Collections;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.CustomEditText;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * 给语音留言选要@的人，最多 20 个：收藏列表和按昵称搜索两种来源，共用一份已选名单。
 * 传进来的 "users" 是已经选过的人；点“确定”把已选名单带回。
 */
public class PlazaVoiceSelectUserAcitivty extends TitleBarActivity {

    /**
     * isSelectionFull compares selectedCount against this cap, and the confirm label shows it as
     * the denominator, for example "确定(3/20)".
     */
    static final int MAX_SELECTED = 20;

    /**
     * preselectedUsers keeps the list as it came in. selectedUsers starts as a copy of it and is
     * the list returned on confirm, so selectedCount must track changes to selectedUsers.
     */
    final ArrayList<User> preselectedUsers = new ArrayList<User>();
    final ArrayList<User> selectedUsers = new ArrayList<User>();
    int selectedCount = 0;

    final ArrayList<User> favoriteUsers = new ArrayList<User>();
    int favoriteCount;
    /**
     * The favorites window grows by 20 on each load-more click (20, 40, 60…) before
     * PlazaVoiceLoadUsersTask runs again.
     */
    int favoriteLimit = 20;
    View favoriteListLayout;
    View emptyView;
    View loadingView;
    View loadMoreView;
    PlazaAudioSelectAdapter selectAdapter;
    PlazaAudioSelectAdapter favoriteAdapter;

    /**
     * searchResults is cleared on every text change, so results from an older query never mix with
     * a new one.
     */
    final ArrayList<User> searchResults = new ArrayList<User>();
    final ArrayList<User> searchDisplayList = new ArrayList<User>();
    /**
     * searchIndex and searchOffset are sent as "start" and "end". Every text change resets them to
     * 0 and 19.
     */
    int searchIndex = 0;
    int searchOffset = 19;
    PullToRefreshListView searchListView;
    PlazaAudioSelectAdapter secondSelectAdapter;
    private CustomEditText searchEdit;
    private Button confirmButton;

    private final PlazaVoiceSelectReceiver receiver = new PlazaVoiceSelectReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazaVoiceSelectUserAcitivty");
        setTitleBarContentView(R.layout.plaza_voice_select_user);
        setCenterTextViewMessage("选择好友");
        // If the extra is absent, both lists stay empty and the count stays at 0.
        ArrayList<User> users = (ArrayList<User>) getIntent().getSerializableExtra("users");
        if (users != null) {
            preselectedUsers.addAll(users);
            selectedUsers.addAll(users);
            selectedCount = users.size();
        }
        favoriteListLayout = findViewById(R.id.voice_select_favorite_layout);
        emptyView = findViewById(R.id.voice_select_empty);
        loadingView = findViewById(R.id.voice_select_loading);
        loadMoreView = findViewById(R.id.voice_select_load_more);
        loadMoreView.setOnClickListener(this);
        ListView favoriteList = (ListView) findViewById(R.id.voice_select_favorite_list);
        selectAdapter = new PlazaAudioSelectAdapter(this);
        // Both fields point to the same adapter object, so a change made through either one shows
        // in the favorites list.
        favoriteAdapter = selectAdapter;
        favoriteList.setAdapter(selectAdapter);
        favoriteList.setOnItemClickListener(new PlazaVoiceSelectItemClickListener(this));
        searchListView = (PullToRefreshListView) findViewById(R.id.voice_select_search_list);
        secondSelectAdapter = new PlazaAudioSelectAdapter(this);
        searchListView.getRefreshableView().setAdapter(secondSelectAdapter);
        searchListView.getRefreshableView().setOnItemClickListener(new PlazaVoiceSelectSecondItemClickListener(this));
        // Pull to refresh sends the search again with the current text and the current start and
        // end values.
        searchListView.setOnRefreshListener(new com.elvavan.cnmeach.common.view.PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSearch();
            }
        });
        searchEdit = (CustomEditText) findViewById(R.id.voice_select_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchResults.clear();
                searchIndex = 0;
                searchOffset = 19;
                // Text that is blank or only spaces sends no request and switches back to the
                // favorites page.
                if (s.toString().trim().length() > 0) {
                    requestSearch();
                } else {
                    showPage(1);
                }
            }
        });
        confirmButton = (Button) findViewById(R.id.voice_select_confirm);
        confirmButton.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_SEARCH_RESULT);
        // The receiver listens for both the favorites result and the search result. It is
        // unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(receiver, filter);
        // This must run after confirmButton is looked up, because it writes the button's label.
        updateSelectedState();
        loadFavoriteUsers();
    }

    @Override
    public void onClick(View v) {
        if (v == loadMoreView) {
            // Only the limit changes here. The task reloads the whole enlarged window.
            favoriteLimit += 20;
            loadFavoriteUsers();
        } else if (v == confirmButton) {
            Intent data = new Intent();
            // selectedUsers is put into the result Intent as a Serializable extra under the key
            // "users".
            data.putExtra("users", selectedUsers);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onClick(v);
        }
    }

    final void loadFavoriteUsers() {
        new PlazaVoiceLoadUsersTask(this).execute();
    }

    /**
     * Only sends the request. The result arrives asynchronously through the
     * NOTIFY_UI_GET_SEARCH_RESULT broadcast.
     */
    private void requestSearch() {
        Intent intent = new Intent(Events.ACTION_REQUEST_SEARCH_USER);
        intent.putExtra("type", "nick");
        intent.putExtra("key", searchEdit.getText().toString().trim());
        intent.putExtra("start", searchIndex);
        intent.putExtra("end", searchOffset);
        sendBroadcast(intent);
    }

    /** 搜到的人按昵称排好，已经选过的打上勾 */
    final void refreshSearchResults(ArrayList<User> results) {
        // contains relies on User.equals, so a result counts as selected only if it equals an
        // entry in selectedUsers. The sort then reorders the given list in place.
        for (User u : results) {
            u.setChecked(selectedUsers.contains(u));
        }
        Collections.sort(results, new PlazaUserNickComparator(this));
    }

    /** 1 显示收藏列表，2 显示搜索结果 */
    final void showPage(int page) {
        if (page == 2) {
            secondSelectAdapter.setDataSet(searchDisplayList);
            favoriteListLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
        } else {
            favoriteListLayout.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
        }
    }

    final boolean isSelectionFull() {
        return selectedCount >= MAX_SELECTED;
    }

    final void updateSelectedState() {
        // Rebuilds the label from selectedCount, so call it after every change to the selection.
        confirmButton.setText("确定(" + selectedCount + "/" + MAX_SELECTED + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
