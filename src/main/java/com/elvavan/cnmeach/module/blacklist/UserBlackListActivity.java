/*
 * Screen that lists blacklisted users, either the personal list or an organization's, chosen by
 * the type extra of the starting intent. It never calls the server directly. Instead it broadcasts
 * request actions with a start index and page size, and DelBlackListReceiver handles the result
 * broadcasts by filling userList, which the adapter shares by reference. Further pages are
 * requested through onLoadMore. Removal runs from long press, to confirm dialog, to
 * sendRemoveRequest, and then to the receiver's removal branch, which needs the selectedPosition
 * set by the long press.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class UserBlackListActivity extends TitleBarActivity implements PullRefreshAndLoadMoreView.LoadStateListener {

	private final String activityTag = "UserBlackListActivity";
	
	/**
	 * Values of the 'type' extra; any other value leaves the title unset and builds the request
	 * broadcast without an action.
	 */
	public static final int GET_PERSONAL = 100;
	public static final int GET_ORG = 110;
	
	private LinearLayout noListView;
	private RelativeLayout blackListView;
	private ImageView backButton;
	PullRefreshAndLoadMoreView listView;
	UserBlackListAdapter adapter;
	/**
	 * Owned here and handed to the adapter itself, so entries the receiver appends appear after
	 * notifyDataSetChanged without setting a new adapter.
	 */
	ArrayList<User> userList = new ArrayList<User>();
	private int listType = GET_PERSONAL;
	
	/**
	 * Sent as a string extra, under 'count' for personal pages and under 'end' for organization
	 * pages.
	 */
	private final String pageSize = "20";

	/**
	 * Index of the long-pressed row; the personal removal result deletes the entry at this index.
	 */
	int selectedPosition = 0;

	TextView noListUpText;
	TextView noListButtonText;
	boolean isDataReceive = false;
	/**
	 * Most recent remove dialog, kept so the back key can close it.
	 */
	AlertDialogUtil dialogUtil;


	
	public static String IMAGE_TYPE = "457188";

	private AdapterView.OnItemLongClickListener longClickListener = new ItemLongClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/******************************* 系统回调类方法 *******************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityTag);
		setContentLayout(R.layout.userblacklistview);
		// A missing extra reads as 0, which matches neither list type.
		listType = this.getIntent().getIntExtra("type", 0);
		initViews();
		registerReceivers();
		// The first page is requested only after the receiver is registered, so its result cannot
		// arrive unheard.
		sendGetUserBlackListBrodcast();
	}

	@Override
	protected void onResume() {
		bindBackButton(backButton);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Recycles bitmaps cached under this screen's tag; onStop makes the same call with false,
		// while this call passes true.
		App.getApplication(this).getBitmapCache().recycleBitmaps(true, "UserBlackListActivity");
		// Pairs with registerReceivers in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		App.getApplication(this).getBitmapCache().recycleBitmaps(false, "UserBlackListActivity");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/****************************** 功能方法 *******************************/

	private void initViews(){
		
		leftUseImageButton(false);
		setSlideMode(SligConfig.BOTH);
		hideRightButton(true);
		if (listType == GET_PERSONAL) {
			setCenterTextViewMessage(R.string.string_black_list);
		} else if (listType == GET_ORG) {
			setCenterTextViewMessage(R.string.string_organization_black_name);
		}
		backButton = (ImageView) findViewById(R.id.view_back);
		listView = (PullRefreshAndLoadMoreView) findViewById(R.id.user_black_list);
		noListView = (LinearLayout) findViewById(R.id.no_black_list_view);
		blackListView = (RelativeLayout) findViewById(R.id.user_blacklist_view);
		noListUpText = (TextView) findViewById(R.id.no_black_list_up_text);
		noListButtonText = (TextView) findViewById(R.id.no_black_list_button_text);

		backButton.setOnClickListener(this);
		adapter = new UserBlackListAdapter(userList, this);
		listView.setAdapter(adapter);
		// This activity is the load-state listener, so a load-more gesture calls onLoadMore.
		listView.setLoadStateListener(this);
		listView.setItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(longClickListener);
	}
	
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_GET_ORGANIZATION_BLACK_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_REMOVE_ORGANIZATION_BLACK_LIST_RESULT);
		registerReceiver(receiver, filter);
	}

	/**
	 * Requests one page starting at the list view's startIndex, and does nothing when
	 * App.isSendDataEnable() is false.
	 */
	public void sendGetUserBlackListBrodcast() {
		if (App.isSendDataEnable()) {
			this.showLoadingProgress();
			Intent intent = new Intent();
			if (listType == GET_PERSONAL) {
				intent.setAction(Events.ACTION_REQUEST_GET_USER_BLACK_LIST);
				intent.putExtra("start", listView.startIndex + "");
				intent.putExtra("count", pageSize);
			} else if (listType == GET_ORG) {
				intent.setAction(Events.ACTION_REQUEST_ORGANIZATION_BLACK_LIST);
				intent.putExtra("start", listView.startIndex + "");
				intent.putExtra("end", pageSize);
			}
			sendBroadcast(intent);
			this.showLoadingProgress();
		}
	}

	/**
	 * Initialized with the other fields at construction, so it already exists when onCreate
	 * registers it.
	 */
	private BroadcastReceiver receiver = new DelBlackListReceiver(this);

	public void showlistview(boolean flag) {
		if (flag) {
			blackListView.setVisibility(View.VISIBLE);
			noListView.setVisibility(View.GONE);
		} else {
			blackListView.setVisibility(View.GONE);
			noListView.setVisibility(View.VISIBLE);
		}
	}

	void sendRemoveRequest(User user) {
		Intent intent;
		// Any type other than GET_ORG, including the default of 0, sends the personal removal
		// action.
		if (listType == GET_ORG) {
			intent = new Intent(Events.ACTION_REQUEST_REMOVE_ORGANIZATION_BLACK_LIST);
		} else {
			intent = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
		}
		// Only the jid is sent; the receiver matches the result by jid for organizations and by
		// selectedPosition for personal entries.
		intent.putExtra("jid", user.getJid());
		sendBroadcast(intent);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		// Back closes any open remove dialog before finishing, and the key is reported as consumed
		// so the default handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialogUtil != null) {
				dialogUtil.dismissDialog();
			}
			this.finish();
			isConsumed = true;
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}

	public void onRefresh(PullRefreshAndLoadMoreView view) {
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreView view) {
		if (App.isSendDataEnable()) {
			sendGetUserBlackListBrodcast();
		} else {
			// With sending disabled no result will arrive, so the load-more state is closed here
			// instead.
			listView.onLoadCompleted();
		}
	}

	/**
	 * Makes a text of the empty-state view visible before it is filled.
	 */
	void prepareTextView(TextView view) {
		view.setVisibility(View.VISIBLE);
	}

	void showRemoveDialog(User user) {
		
		// Built anew on each call and stored in dialogUtil; the message is formatted with the
		// user's nick. The left button confirms and the right button cancels.
		AlertDialogUtil dialog = dialogUtil = new AlertDialogUtil(this, false, false, "", String.format(getString(R.string.str_remove_black_list_dalog_msg), user.getNick()));
		
		dialog.setLeftButtonName(getString(R.string.string_clean));
		dialog.setLeftKeyListener(new RemoveClickListener(this, dialog, user));

		dialog.setRightButtonName(getString(R.string.cancel));
		dialog.setRightKeyListener(new CancelClickListener(this, dialog));

		dialog.showDialog();
	}

	
}
