/*
 * Lists the users behind a plaza message, showing each one's nick, time and flower count, and
 * opens a user's profile when their icon is tapped. onCreate reads msgId and orgId from the intent
 * and broadcasts a request carrying them. It then shows a progress indicator that cannot be
 * cancelled and registers a receiver for the success notification. finish unregisters that
 * receiver. onDestroy empties the adapter's list and releases the bitmaps cached under the
 * "PlazaSenders" tag.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.SenderItem;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.dalrira.PlazaSendFlowerInfo;

public class PlazaSenders extends TitleBarActivity {

	ListView listView;
	LinearLayout noRecordLayout;
	private String msgId;
	private String orgId ;
	PlazaSendFlowerInfo flowerInfo;
	SenderAdapter adapter;
	/**
	 * Created with this activity passed in and registered for
	 * NOTIFY_UI_GET_PLAZA_SENDER_LIST_SUCCESS in registerSuccessReceiver.
	 */
	private BroadcastReceiver receiver = new PlazaSendersReceiver(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "PlazaSenders");
		setTitleBarContentView(R.layout.plaza_sender_list_info);
		hideTitleBar();
		msgId = getIntent().getStringExtra("msgId");
		orgId = getIntent().getStringExtra("orgId");
		initViews();
		setSlidingMenuConfig(SligConfig.NON);
		requestSenderList();
		registerSuccessReceiver();
		
	}



	private void initViews() {
		setBackView(findViewById(R.id.view_back));
		findViewById(R.id.view_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		noRecordLayout = (LinearLayout) findViewById(R.id.no_appraise_record);
		noRecordLayout.setVisibility(View.GONE);
	}

	private void requestSenderList() {
		
		// The request is sent as a broadcast rather than called directly; its success is announced
		// by the action registered in registerSuccessReceiver.
		Intent intent = new Intent(Events.ACTION_REQUEST_GET_PLAZA_SENDER_LIST_INFO);
		intent.putExtra("msgId", msgId);
		intent.putExtra("orgId", orgId);
		sendBroadcast(intent);
		
		showLoadingProgress();
		// The user cannot cancel the progress indicator, so it stays up until other code hides it.
		setLoadingProgressCancelAble(false);

	}
	

	private void registerSuccessReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_PLAZA_SENDER_LIST_SUCCESS);
		registerReceiver(receiver, filter);
	}
	
	class SenderAdapter extends BaseAdapter {

		private ArrayList<User> users = new ArrayList<User>();
		private Context context;

		public SenderAdapter(Context context, ArrayList<User> users) {
			super();
			this.context = context;
			// The adapter keeps the caller's list itself, so releaseData also empties the list the
			// caller passed in.
			this.users = users;
		}

		/**
		 * Gives listeners that hold only the adapter a path back to the activity, for example to
		 * call openUserInfo.
		 */
		PlazaSenders getSenders() {
			return PlazaSenders.this;
		}

		@Override
		public int getCount() {

			return users.size();
		}

		@Override
		public Object getItem(int position) {

			return users.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SenderItem item;
			if (convertView == null) {
				item = new SenderItem(context);
			} else {
				item = (SenderItem) convertView;
			}
			item.tvUsername.setText("");
			item.tvTime.setText("");
			item.tvFlowerCount.setText("");
			item.tvUsername.setText(users.get(position).getNick());
			// getDataLine must be a numeric string of seconds; a value such as "abc" throws
			// NumberFormatException here.
			String time = formatTime(Long.parseLong(users.get(position)
					.getDataLine()));
			item.tvTime.setText(time);
			item.tvFlowerCount
					.setText("X" + users.get(position).getFlowers());
			item.tvAvatar.loadImage(App.getBareFileId(users.get(position)
					.getmAvatar()), false, 0.0f, "PlazaSenders");
			// The row's User is stored as the tag of the icon area, which is also the view given
			// the click listener.
			item.iconLayout.setTag(users.get(position));
			item.iconLayout.setOnClickListener(new PlazaSenderClickListener(this));
			return item;
		}
		

		/**
		 * Clears the list and drops the reference; getView and getCount need the list, so the
		 * adapter cannot be used after this.
		 */
		public void releaseData(){
			if(users != null){
				users.clear();
				users = null;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter != null){
			adapter.releaseData();
			adapter = null;
		}

		// Uses the same "PlazaSenders" tag as loadImage in getView, so the bitmaps loaded for this
		// screen are the ones released.
		App.getApplication(PlazaSenders.this).getBitmapCache()
				.release(true, "PlazaSenders");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back view registers this activity as a listener here, so after the superclass
		// handles the click, any click closes the screen.
		finish();
	}

	@Override
	public void finish() {
		try{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, for example when finish runs a second time; the catch keeps
			// super.finish() reachable.
			unregisterReceiver(receiver);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		super.finish();
	}

	private String formatTime(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		// Seconds are turned into milliseconds, so 90 becomes 90000. The pattern has no year.
		return format.format(seconds * 1000);
	}

	void openUserInfo(User user) {
		Intent intent = new Intent(PlazaSenders.this, NewFriendInfo.class);
		intent.putExtra("user", user);
		startMyActivity(intent);
	}

}
