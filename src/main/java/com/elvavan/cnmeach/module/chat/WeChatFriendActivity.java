/*
 * Screen that lists the user's WeChat friends. onCreate builds the title bar and list, requests
 * the friends and shows a loading indicator. The reply arrives as a FriendsWeixinEvent in
 * onEventMainThread, which hides the indicator and sets the list adapter. The lookStudent view
 * opens the share dialog.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.share.ShareDialog;

import net.dalrira.FriendsWeixinEvent;
import net.calnovan.IqRequests;

public class WeChatFriendActivity extends TitleBarActivity {
	
	FriendsWeixinEvent friendsEvent;
	ListView collectionList;
	private View lookStudentView;
	private View emptyView;

	/**
	 * Starts the screen from any context with a plain intent that carries no extras.
	 */
	public static void launch(final Context context) {
		final Intent intent = new Intent(context, WeChatFriendActivity.class);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.registerActivity(this, getClass().getSimpleName());

		setContentLayout(R.layout.wechat_friend_activity);
		
		setCenterTextViewMessage("微信好友");

		showTitleBar();
		setSligConfig(SligConfig.NON);
		enableSlidFinish(false);
		leftUseImageButton(false);
		
		collectionList = (ListView) findViewById(R.id.my_collectionList);
		
		emptyView = (View) findViewById(R.id.empty_view);
		lookStudentView = findViewById(R.id.lookStudent);
		// The activity itself handles this click; onClick picks the action by view id.
		lookStudentView.setOnClickListener(this);

		// The request is asynchronous: its result arrives later through onEventMainThread, and the
		// loading indicator stays up until then.
		IqRequests.getWeixinFriends();
		collectionList.setOnItemClickListener(new WeChatFriendItemClickListener(this));
		showLoadingProgress();
	}

	@Override
	public void onClick(View v) {
		// The click goes to TitleBarActivity first, before this screen checks its own ids.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.lookStudent:
			// Opens the share dialog and triggers its WeChat share button directly
			final ShareDialog dialog = new ShareDialog(
					WeChatFriendActivity.this, R.style.mydialog);
			dialog.setShareParams(11, null,
					null, null, null);
			// Calling onCreate directly builds the dialog's views without show(), so the WeChat
			// button can be found and clicked.
			dialog.onCreate(null);
			dialog.getWindow().getDecorView()
					.findViewById(R.id.btn_share_weixin).performClick();
			break;
		}
	}

	// Event handler
	public void onEventMainThread(FriendsWeixinEvent event) {
		dismissLoadingProgress();
		// An empty list leaves the empty view as it is, but the adapter is still set.
		if(event.users.size()>0){
			emptyView.setVisibility(View.INVISIBLE);
			collectionList.setVisibility(View.VISIBLE);
		}
		// The event is kept in a package-visible field.
		this.friendsEvent = event;
		collectionList.setAdapter(new WeChatAdapter(event.users,this));
		
	}


}
