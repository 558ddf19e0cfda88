/*
 * Shows who guards a given user. onCreate registers for the result broadcast, shows a progress
 * indicator and broadcasts a request carrying the jid. The receiver then swaps the returned list
 * into the adapter's backing list.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;

/**
 * The users who guard the user passed in as "jid" ("sex" picks 他 or 她 in the title).
 */
public class ProtectorListActivity extends TitleBarActivity {

	/**
	 * This list is shared with the adapter, so it is changed in place and never replaced.
	 */
	private final ArrayList<User> protectors = new ArrayList<User>();
	private ProtectAdapter adapter;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dismissLoadingProgress();
			// Only code 0 replaces the list. Any other code leaves the old rows, though the
			// progress indicator is hidden either way.
			if (intent.getIntExtra("code", 0) == 0) {
				// ProtectInfo items go into a list of User. For addAll to compile, ProtectInfo
				// must be a User subtype.
				ArrayList<ProtectInfo> infoList = (ArrayList<ProtectInfo>) intent.getSerializableExtra("proList");
				// The whole list is replaced, not appended to, and a null list leaves it empty.
				protectors.clear();
				if (infoList != null)
					protectors.addAll(infoList);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "ProtectorListActivity");
		setContentLayout(R.layout.plain_list_activity);
		String jid = getIntent().getStringExtra("jid");
		setCenterTextViewMessage(("female".equals(getIntent().getStringExtra("sex")) ? "她" : "他") + "的爱护者");
		// Passing false means the rows are not the current user's own guards, so a tap opens the
		// profile instead of the guard info.
		adapter = new ProtectAdapter(this, protectors, jid, false);
		((ListView) findViewById(R.id.plain_list)).setAdapter(adapter);
		// The receiver is registered before the request goes out, so an early reply can't be
		// missed.
		registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT));
		showLoadingProgress();
		Intent request = new Intent(Events.ACTION_REQUEST_GET_PROTECTOR_LIST);
		request.putExtra("jid", jid);
		sendBroadcast(request);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is no longer registered, so the exception is
		// caught and logged.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
