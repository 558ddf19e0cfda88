/*
 * Activity that pages through two favourite lists from App.dbUtil, mine and to-me, and shows one
 * at a time. onCreate wires the views, listeners and dialogs, registers favoriteReceiver, then
 * calls switchTab, which sets currentTab and loads page 0. loadData fills cList or toMeList
 * according to currentTab in pages of 20 and points both adapters back at the full lists. My
 * search box starts SearchFavoriteTask on each change, the to-me list is filtered in memory by
 * searchToMeList, and empty text returns to the full list through clearSearch. The long-click
 * positions and search lists are fields so the listener classes and dialogs can share them.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.CustomEditText;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * The two favourite lists from the local database: the people I follow (tab 0) and the people
 * who follow me (tab 1, extra "fans" true). Each list has its own search box, long-press delete
 * and a header with the first four users.
 */
public class CollectionActivity extends TitleBarActivity {

    CustomEditText mySearchEdit;
    CustomEditText toMeSearchEdit;
    ListView myListView;
    ListView toMeListView;
    View emptyLayout;
    TextView emptyText;
    View footerView;
    toCollectAdapter myAdapter;
    toCollectAdapter toMeAdapter;
    /**
     * Every page of tab 0 loaded so far, in load order.
     */
    ArrayList<User> cList = new ArrayList<User>();
    /**
     * Rows shown while my search box has text; the delete dialog indexes this list instead of
     * cList then.
     */
    ArrayList<User> mySearchList = new ArrayList<User>();
    ArrayList<User> toMeList = new ArrayList<User>();
    ArrayList<User> toMeSearchList = new ArrayList<User>();
    /**
     * A copy of the first users of the shown list, drawn into the header.
     */
    ArrayList<User> displayedUsers = new ArrayList<User>();
    AlertDialogCreator myOptionDialog;
    AlertDialogCreator myDeleteDialog;
    AlertDialogCreator toMeOptionDialog;
    AlertDialogCreator toMeDeleteDialog;
    /**
     * Index into mySearchList or cList, whichever is shown; the option dialog reads it.
     */
    int myLongClickPosition;
    int toMeLongClickPosition;
    /**
     * Zero-based page; loadData reads from offset page * 20.
     */
    int page = 0;
    /**
     * Selects which list loadData fills and which footer and empty text apply.
     */
    private int currentTab;
    private final NetworkedCacheableImageView[] headerUsers = new NetworkedCacheableImageView[4];

    /**
     * Any delete-result broadcast reloads the current tab from page 0, so removed users leave the
     * list.
     */
    private final BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingProgress();
            page = 0;
            loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.collection_activity);
        showTitleBar();
        leftUseImageButton(false);

        myListView = (ListView) findViewById(R.id.my_collection_list);
        toMeListView = (ListView) findViewById(R.id.to_me_collection_list);
        mySearchEdit = (CustomEditText) findViewById(R.id.my_search_input);
        toMeSearchEdit = (CustomEditText) findViewById(R.id.to_me_search_input);
        emptyLayout = findViewById(R.id.no_favourite_record);
        emptyText = (TextView) findViewById(R.id.no_favourite_record_text);
        // The footer belongs only to myListView, so only tab 0 can load more pages.
        footerView = getLayoutInflater().inflate(R.layout.settings_button_morebg_layout, null);
        footerView.findViewById(R.id.get_more_btn).setOnClickListener(new PageNextClickListener(this));
        myListView.addFooterView(footerView);
        // Both adapters start on the full lists; loadData and the searches set their data again
        // later.
        myAdapter = new toCollectAdapter(cList, this);
        toMeAdapter = new toCollectAdapter(toMeList, this);
        myListView.setAdapter(myAdapter);
        toMeListView.setAdapter(toMeAdapter);
        myListView.setOnItemClickListener(new FavoriteItemClickListener(this));
        myListView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
        toMeListView.setOnItemClickListener(new FavoriteSearchItemClickListener(this));
        toMeListView.setOnItemLongClickListener(new FavoriteSearchItemLongClickListener(this));
        mySearchEdit.setmClearInputDataCallBack(new SearchClearCallback(this));
        toMeSearchEdit.setmClearInputDataCallBack(new SearchClearCallback(this));
        toMeSearchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Each change with non-blank text starts a new search task with the trimmed text; blank
        // text restores the full list.
        mySearchEdit.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(android.text.Editable s) {
                if (s.toString().trim().length() != 0) {
                    new SearchFavoriteTask(CollectionActivity.this, s.toString().trim()).execute("");
                } else {
                    clearSearch();
                }
            }
        });
        findViewById(R.id.tab_my_favorite).setOnClickListener(new FavoriteTabClickListener(this));
        findViewById(R.id.tab_to_me_favorite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passing 3 puts up to four users, indexes 0 to 3, in the header.
                switchTab(1, 3);
            }
        });
        findViewById(R.id.favorite_header_users).setOnClickListener(new FavoriteFilterClickListener(this));
        // ids and listeners are paired by index, so the first header view gets the first-user
        // listener.
        int[] ids = {R.id.favorite_user_1, R.id.favorite_user_2, R.id.favorite_user_3, R.id.favorite_user_4};
        View.OnClickListener[] listeners = {new FirstFavoriteUserClickListener(this),
                new SecondFavoriteUserClickListener(this), new ThirdFavoriteUserClickListener(this),
                new FourthFavoriteUserClickListener(this)};
        for (int i = 0; i < ids.length; i++) {
            headerUsers[i] = (NetworkedCacheableImageView) findViewById(ids[i]);
            headerUsers[i].setOnClickListener(listeners[i]);
        }
        findViewById(R.id.no_favourite_record).setOnClickListener(new NoOpClickListener(this));
        initDialogs();

        // Registered here and unregistered in onDestroy; the two must stay paired or the activity
        // leaks the receiver.
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
        registerReceiver(favoriteReceiver, filter);
        // 打开列表时清除新收藏提醒
        new DeleteFavoriteHistoryThread(this).start();
        // The extra "fans" opens the to-me tab; without it tab 0 is shown.
        switchTab(getIntent().getBooleanExtra("fans", false) ? 1 : 0, 3);
    }

    private void initDialogs() {
        String[] items = {getString(R.string.string_delete_favourite), getString(R.string.dialog_cancel)};
        myOptionDialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, true, items);
        myOptionDialog.setItemClickListener(new com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener() {
            public void onItemClick(int which) {
                myOptionDialog.dismissDialog();
                if (which == 0) {
                    // While my search box has text, the long-press position refers to the search
                    // results, so the nick must come from that list or the wrong user would be
                    // named.
                    ArrayList<User> list = mySearchEdit.getText().toString().trim().length() != 0 ? mySearchList : cList;
                    myDeleteDialog.setMessage(getString(R.string.reconfirm_delete_msg) + list.get(myLongClickPosition).getNick());
                    myDeleteDialog.showDialog();
                }
            }
        });
        myDeleteDialog = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
        myDeleteDialog.setLeftKeyListener(new ConfirmDeleteFavoriteListener(this));
        toMeOptionDialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, true, items);
        toMeOptionDialog.setItemClickListener(new DeleteConfirmDialogListener(this));
        toMeDeleteDialog = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
        toMeDeleteDialog.setLeftKeyListener(new DeleteFavoriteConfirmListener(this));
    }

    /** Shows tab 0 (mine) or 1 (to me); users 0 to lastHeader of the shown list go in the header. */
    final void switchTab(int tab, int lastHeader) {
        currentTab = tab;
        setCenterTextViewMessage(tab == 0 ? "我的关注" : getString(R.string.string_collection_me));
        findViewById(R.id.my_favorite_layout).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.to_me_favorite_layout).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        // Resetting the page and loading before taking the header list makes the header come from
        // fresh data.
        page = 0;
        loadData();
        // With lastHeader 3 and 10 users this takes indexes 0 to 3; with 2 users it takes both; an
        // empty list gives an empty header. It is copied because subList is only a view of a list
        // that loadData clears.
        displayedUsers = new ArrayList<User>((tab == 0 ? cList : toMeList)
                .subList(0, Math.min(lastHeader + 1, (tab == 0 ? cList : toMeList).size())));
        showUserList(displayedUsers);
    }

    /** Loads page "page" of the shown list from the database; page 0 starts over. */
    @Override
    public void loadData() {
        // Page 0 starts the list over; any other page is appended.
        ArrayList<User> list = currentTab == 0 ? cList : toMeList;
        if (page == 0) {
            list.clear();
        }
        // Page 2 reads from offset 40.
        ArrayList<User> more = currentTab == 0 ? App.dbUtil.getAllFavoriteForMyList(page * 20)
                : App.dbUtil.getAllFavoriteToMyList(page * 20);
        list.addAll(more);
        // The footer shows only on tab 0 when a full 20 came back; if the last page holds exactly
        // 20, one more tap returns nothing and hides it.
        footerView.setVisibility(currentTab == 0 && more.size() >= 20 ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(currentTab == 0 ? getString(R.string.string_favorite_no_data) : "还没有人关注你");
        // Both adapters go back to the full lists, which also drops a to-me search result.
        myAdapter.setData(cList);
        toMeAdapter.setData(toMeList);
    }

    final void showUserList(ArrayList<User> users) {
        for (int i = 0; i < headerUsers.length; i++) {
            // A null list or one with fewer than four users leaves the remaining slots INVISIBLE,
            // so they keep their layout space.
            if (users != null && i < users.size()) {
                headerUsers[i].setVisibility(View.VISIBLE);
                headerUsers[i].loadImage(App.getBareFileId(users.get(i).getImageFileId()), 1000);
            } else {
                headerUsers[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    final void openUserInfo(User user) {
        Intent intent = new Intent(this, NewFriendInfo.class);
        intent.putExtra("user", user);
        startMyActivity(intent);
    }

    final void searchToMeList(String keyword) {
        // A fresh list on every call; a user matches when the nick or jid contains the keyword,
        // case-sensitive, and null fields never match.
        toMeSearchList = new ArrayList<User>();
        for (User u : toMeList) {
            if ((u.getNick() != null && u.getNick().contains(keyword)) || (u.getJid() != null && u.getJid().contains(keyword))) {
                toMeSearchList.add(u);
            }
        }
        toMeAdapter.setData(toMeSearchList);
        // The empty view shows the no-result text rather than the no-favourites text.
        emptyLayout.setVisibility(toMeSearchList.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(getString(R.string.string_favorite_search_no_result));
    }

    final void clearSearch() {
        // Both keyboard hides are posted to this thread's looper, so they run after the current
        // callback returns.
        new Handler().post(new HideSearchKeyboardRunnable(this));
        new Handler().post(new HideSecondKeyboardRunnable(this));
        // Clears both searches, then reloads page 0 of the current tab, which resets both adapters
        // to the full lists.
        mySearchList.clear();
        toMeSearchList.clear();
        myListView.setVisibility(View.VISIBLE);
        page = 0;
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before the activity is torn down.
        unregisterReceiver(favoriteReceiver);
        super.onDestroy();
    }
}
