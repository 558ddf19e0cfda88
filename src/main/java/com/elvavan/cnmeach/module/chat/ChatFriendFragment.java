/*
 * Home message tab with two views under a radio title bar: the chat history list on tab 0 and the
 * favourite friends layout on tab 1. onCreateView inflates the layout and then runs initUI,
 * setListener and init in that order. initUI finds and wires the views and selects tab 0,
 * setListener hooks tab changes and the more button, and init loads the history. Refresh requests
 * from resume, unhide and XMPP events go through onUpdateRequest, which posts a
 * FriendFragmentRefreshRunnable on uiHandler. destroy clears that queue.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;
import com.elvavan.cnmeach.common.view.RadioTitleBar;
import com.elvavan.cnmeach.module.chat.view.ChatFriendItemLayout;
import com.elvavan.cnmeach.module.chat.view.ChatListView;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.calnovan.ALXmppEvent;

/**
 * Home tab "message": the chat history from the local database (tab 0) and the favourite
 * friends (tab 1), switched by the radio title bar.
 */
public class ChatFriendFragment extends MsgFragment implements RadioTitleBar.OnTabChangeListener {

    /** Told after each refresh, so the host can update its own counters. */
    public interface UpdateRequestListener {
        void onUpdateRequest();
    }

    RadioTitleBar menuItem;
    ChatFriendItemLayout friendLayout;
    ChatListAdapter chatListAdapter;
    UpdateRequestListener updateRequestListener;
    /**
     * Tab now shown, 0 for messages and 1 for friends. refreshView uses it to update friend counts
     * only while the friends tab is visible.
     */
    private int currentTab = 0;
    /**
     * new Handler() binds to the looper of the thread that creates the fragment. Refresh runnables
     * are queued here.
     */
    private final Handler uiHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_friend_fragment, container, false);
        // mActivity must be set before initUI, which hands it to the history view and the friend
        // layout.
        mActivity = (TitleBarActivity) getActivity();
        // mainActivity stays unset when another activity hosts the fragment.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        // Order matters: setListener needs menuItem and init needs chatHistoryView, and both are
        // found in initUI.
        initUI();
        setListener();
        init();
        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return "message";
    }

    @Override
    public void init() {
        chatHistoryView.initChatHistory();
        refreshChatList(false);
    }

    @Override
    public void initUI() {
        menuItem = (RadioTitleBar) findViewById(R.id.radio_titles);
        menuItem.setTabNames("消息", "好友");
        menuItem.fl_left.setVisibility(View.GONE);
        menuItem.square_button.setImageResource(android.R.drawable.ic_menu_more);
        menuItem.square_button.setVisibility(View.VISIBLE);
        mActivity.initRefreshNewNum(menuItem.menu_num, menuItem.plaza_num);
        chatHistoryView = (ChatListView) findViewById(R.id.chat_list_view);
        chatHistoryView.mActivity = mActivity;
        // The adapter is taken from the list view rather than created here.
        chatListAdapter = chatHistoryView.getAdapter();
        registerHistoryReceiver();
        friendLayout = (ChatFriendItemLayout) findViewById(R.id.chat_friend_layout);
        friendLayout.mActivity = mActivity;
        friendLayout.initDialog();
        // Selecting tab 0 last sets currentTab, the view visibility and the more button before the
        // first draw; it needs every view found above.
        onTabChanged(0);
    }

    @Override
    public void setListener() {
        menuItem.mTabChangeListener = this;
        // The fragment itself is the click listener, and onClick reacts only to the more button.
        menuItem.square_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == menuItem.square_button) {
            showMenuDialog();
        }
    }

    /** Menu of the message tab: clear every record, mark every record read, or cancel. */
    private void showMenuDialog() {
        // Item 0 clears all records and item 1 marks all read; which is passed as is to
        // FriendDialogCallback. Item 2, cancel, only closes the menu.
        final AlertDialogCreator menu = AlertDialogCreator.createNoButtonWithListItemDialog(mActivity, true,
                new String[]{"清空全部消息", "全部标为已读", getString(R.string.dialog_cancel)});
        menu.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // Dismissed first, for every item, before any action runs.
                menu.dismissDialog();
                if (which < 2) {
                    new FriendDialogCallback(ChatFriendFragment.this, which).execute();
                }
            }
        });
        menu.showDialog();
    }

    @Override
    public void onTabChanged(int index) {
        currentTab = index;
        menuItem.toggleTitleCheckedState(index);
        chatHistoryView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        friendLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // The more button belongs to the message tab only.
        menuItem.square_button.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        // Switching to friends calls the layout's onFriendSelected; switching back to messages
        // triggers nothing beyond visibility.
        if (index == 1) {
            friendLayout.onFriendSelected();
        }
    }

    final void refreshChatList(boolean showLock) {
        chatHistoryView.refreshAdapter(showLock);
    }

    final void refreshView() {
        // Friend counts refresh only on the friends tab. The menu counter refreshes whenever the
        // title bar exists.
        if (currentTab == 1) {
            friendLayout.refreshNumbers();
        }
        if (menuItem != null) {
            mActivity.refreshLeftNewNum(menuItem.menu_num);
        }
    }

    @Override
    public void onUpdateRequest() {
        // Before onCreateView, rootView is null and nothing is queued. Posting defers the work to
        // the handler's looper instead of running it inside the caller's callback.
        if (rootView != null) {
            uiHandler.post(new FriendFragmentRefreshRunnable(this));
        }
    }

    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        // Every XMPP event, whatever its type, leads to the same deferred refresh.
        onUpdateRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        onUpdateRequest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUpdateRequest();
        }
    }

    @Override
    public void destroy() {
        // Drops queued refresh runnables before the base teardown, so none runs after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }
}
