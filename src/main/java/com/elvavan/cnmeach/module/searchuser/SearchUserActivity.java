/*
 * Search screen for finding other users. Text typed in the search box goes to SearchUserPresenter.
 * The zodiac row opens SearchResultActivity with the account's own jid as the key, and the hobby
 * row opens MyInterestActivity in search mode. A SearchUserReceiver listens for the random-meeting
 * user broadcast for the life of the screen: it is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Search users: by id or nickname from the search box, by the signs that match mine, or by an
 * interest.
 */
public class SearchUserActivity extends TitleBarActivity {

    /**
     * Created in onCreate before any click listener is attached, so onClick can always use it.
     */
    SearchUserPresenter searchPresenter;
    /** Set once a random meeting has found somebody, so late answers are ignored. */
    boolean aventureUserFound = false;
    private EditText searchEdit;
    /**
     * Holds this activity from construction, so it must be unregistered when the screen is
     * destroyed.
     */
    private BroadcastReceiver receiver = new SearchUserReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SearchUserActivity");
        setTitleBarContentView(R.layout.activity_search_user);
        setCenterTextViewMessage("搜索");
        leftUseImageButton(false);
        hideRightButton(true);
        searchPresenter = new SearchUserPresenter(this);
        searchEdit = (EditText) findViewById(R.id.et_search_user);
        searchEdit.setOnKeyListener(new SearchKeyListener(this, searchEdit));
        findViewById(R.id.btn_search_user).setOnClickListener(this);
        findViewById(R.id.rl_search_zodiac).setOnClickListener(this);
        findViewById(R.id.rl_search_hobby).setOnClickListener(this);
        registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_RECEIVE_AVENTURE_USER));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_search_user:
                // The text is trimmed first, so "  123 " becomes "123" and is searched as an id;
                // blank input is left to the presenter.
                searchPresenter.search(searchEdit.getText().toString().trim());
                break;
            case R.id.rl_search_zodiac: {
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("searchType", SearchResultActivity.TYPE_ZODIAC);
                // The key is the account's own jid rather than typed text, because the result
                // screen matches signs against mine.
                intent.putExtra("key", App.myVcard.getJid());
                startMyActivity(intent);
                break;
            }
            case R.id.rl_search_hobby:
                // The "search" flag is set so MyInterestActivity knows it was opened to pick an
                // interest to search by.
                startMyActivity(new Intent(this, MyInterestActivity.class).putExtra("search", true));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; catching that keeps closing
        // the screen from failing.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
