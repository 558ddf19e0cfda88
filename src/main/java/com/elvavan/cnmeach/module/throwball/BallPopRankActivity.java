/*
 * Shows a paged ranking list of users and shows the current user's own entry in a separate item
 * view. onCreate builds the title bar and layout, then initData shows a loading dialog and
 * requests the first page. The answer arrives through handleBallPopList, which fills the list and
 * updates the own entry and the load-more state. Pull to refresh resets to page 1, while load more
 * requests with the current page value.
 */
package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

public class BallPopRankActivity extends TitleBarActivity implements
		PullRefreshAndLoadMoreNewView.LoadStateListener {

	private final String tag = "BallPopRankActivity";
	private PullRefreshAndLoadMoreNewView pullRefreshView;
	private BallPopRankAdapter adapter;
	private ArrayList<User> users = new ArrayList<User>();
	/**
	 * This is the page value sent with each request; when it is 1, the list is replaced rather
	 * than appended when the answer arrives.
	 */
	private int page = 1;
	private final int pageSize = 20;
	private BallPopRankItem myItem;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setupView(null);
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityFinished() {

		super.onActivityFinished();
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		setSlidingMenuConfig(SligConfig.NON);
		leftUseImageButton(false);
		setCenterTextViewMessage(getString(com.elvavan.cnmeach.R.string.mythrowball_rank_text));

		hideRightButton(true);
		setContentLayout(com.elvavan.cnmeach.R.layout.activity_ball_pop_rank);

		initView();
	}

	private void initView() {
		pullRefreshView = (PullRefreshAndLoadMoreNewView) this
				.findViewById(com.elvavan.cnmeach.R.id.rank_list);
		// Load more stays off until a response's flag says more entries exist.
		pullRefreshView.updateLoadMoreState(false);
		pullRefreshView.disableItemClick();
		pullRefreshView.setLoadStateListener(this);
		pullRefreshView
				.getListView()
				.setSelector(com.elvavan.cnmeach.R.drawable.list_tran);
		pullRefreshView.setDivider(null);
		adapter = new BallPopRankAdapter(this, users);
		pullRefreshView.setAdapter(adapter);
		myItem = (BallPopRankItem) findViewById(com.elvavan.cnmeach.R.id.my_item);
	}

	@Override
	protected void initData() {
		super.initData();
		showLoadingProgress();
		requestRankList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	private void requestRankList() {
		if (App.isSendDataEnable()) {
			IqRequests.getBallRanking(App.myVcard.getIdFromJid(), page,
					pageSize);
		}
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
		// When sending is disabled, nothing is requested, so the pull view is told directly to
		// stop its loading state.
		if (App.isSendDataEnable()) {
			requestRankList();
		} else {
			pullRefreshView.onLoadCompleted();
		}
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreNewView view) {
		if (App.isSendDataEnable()) {
			page = 1;
			requestRankList();
		} else {
			pullRefreshView.onLoadCompleted();
		}
	}

	@Override
	public void handleBallPopList(ALXmppEvent event) {
		super.handleBallPopList(event);
		dismissLoadingProgress();
		// The progress dialog and the pull indicator are ended before the response code is
		// checked, so a failed request also stops both spinners.
		pullRefreshView.onLoadCompleted();
		if (event.getResponseCode() == 0) {
			ArrayList<User> data = (ArrayList<User>) event.getData();
			user = (User) event.getData1();
			boolean loadmore = event.getBoolean();
			if (user != null) {
				// The own entry's rank index comes from the returned User, not from its position
				// in the list.
				showMyItem(user, user.getIndex());
			}
			pullRefreshView.updateLoadMoreState(loadmore);
			// Clearing only on page 1 makes a refresh replace the list, while later pages append
			// to it.
			if (page == 1) {
				users.clear();
			}
			users.addAll(data);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			page = users.size() + 1;
		}
	}

	private void showMyItem(User user, int index) {
		if (user != null) {
			myItem.bindUser(user, index);
		}
	}
}
