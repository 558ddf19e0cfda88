/*
 * Loads the pending requests to join with a reqlist get IQ. The REQUEST_ORG event fills requests,
 * and showRequests rebuilds rows from it. Tapping a request opens a dialog whose two buttons share
 * one listener that tells them apart by which. The listener sends a join set IQ with a jid child
 * carrying an agree or reject type, then drops the request locally at once without waiting for a
 * reply.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;

/**
 * The requests to join the own organization; tapping one agrees to it or turns it down. The
 * result is RESULT_OK once any request was answered, so the detail screen reloads.
 */
public class OrganizationReqlistActivity extends TitleBarActivity {

	/**
	 * Each map is read for its "jid" and "nick" keys.
	 */
	private final ArrayList<HashMap<String, String>> requests = new ArrayList<HashMap<String, String>>();
	private final ArrayList<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "OrganizationReqlistActivity");
		setContentLayout(R.layout.plain_list_activity);
		setCenterTextViewMessage("入会申请");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		ListView list = (ListView) findViewById(R.id.plain_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// rows is built from requests in order, so the tapped position indexes requests
				// directly.
				answer(requests.get(position));
			}
		});
		// When sending is disabled, nothing is requested and the list stays empty with no loading
		// state.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			IqPacketSender.send(IqPacketSender.createGetIq(new ArrayList<IqChild>(), "organizations",
					"jabber:iq:organizations:reqlist"));
		}
	}

	private void answer(final HashMap<String, String> request) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ArrayList<IqChild> children = new ArrayList<IqChild>();
				IqChild jid = new IqChild("jid");
				jid.setValue(request.get("jid"));
				// BUTTON_POSITIVE sends "agree"; any other button, here the negative one, sends
				// "reject".
				jid.setAttribute("type", which == DialogInterface.BUTTON_POSITIVE ? "agree" : "reject");
				children.add(jid);
				IqPacketSender.send(IqPacketSender.createSetIq(children, "organizations", "jabber:iq:organizations:join"));
				// The request is removed right away, and nothing in this screen brings it back if
				// the server refuses.
				requests.remove(request);
				setResult(RESULT_OK);
				showRequests();
			}
		};
		new AlertDialog.Builder(this).setMessage(request.get("nick") + "申请加入公会")
				.setPositiveButton("同意", listener).setNegativeButton("拒绝", listener).show();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onEventMainThread(ALXmppEvent event) {
		super.onEventMainThread(event);
		if (event.getType() == ALXmppEventType.REQUEST_ORG) {
			dismissLoadingProgress();
			// The list is cleared first, so a reply with a nonzero code or null data shows an
			// empty list.
			requests.clear();
			if (event.getResponseCode() == 0 && event.getData() != null) {
				requests.addAll((ArrayList<HashMap<String, String>>) event.getData());
			}
			showRequests();
		}
	}

	private void showRequests() {
		rows.clear();
		for (HashMap<String, String> request : requests) {
			rows.add(request.get("nick"));
		}
		((TextView) findViewById(R.id.plain_text)).setText(requests.isEmpty() ? "暂无申请" : "");
		adapter.notifyDataSetChanged();
	}
}
