/*
 * Asks for one organization by broadcasting a specific query with its id. handleQuerySpectOrg then
 * lists the nick of each VIP of that organization. Replies that carry error text, no organization,
 * or a different organization id are skipped, so only the reply for orgId fills the list.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.dalrira.Organization;
import net.dalrira.OrganizationMember;

/**
 * The VIPs of the organization passed as "orgid", read from the organization's own query.
 */
public class OrganizationVipActivity extends TitleBarActivity {

	private final ArrayList<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private String orgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "OrganizationVipActivity");
		setContentLayout(R.layout.plain_list_activity);
		setCenterTextViewMessage("公会贵宾");
		orgId = getIntent().getStringExtra("orgid");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		((ListView) findViewById(R.id.plain_list)).setAdapter(adapter);
		// Nothing is requested when sending is disabled or the id is blank, and the list stays
		// empty.
		if (App.isSendDataEnable() && !TextDateUtils.isBlank(orgId)) {
			showLoadingProgress();
			Intent it = new Intent(Events.ACTION_REQUEST_ORGANIZATION_SPECIFIC_QUERY);
			it.putExtra("id", orgId);
			sendBroadcast(it);
		}
	}

	@Override
	public void handleQuerySpectOrg(ALXmppEvent event) {
		super.handleQuerySpectOrg(event);
		dismissLoadingProgress();
		Organization org = (Organization) event.getData();
		// The loading state is dismissed before these checks, so it goes away even for a reply
		// that is skipped.
		if (!TextDateUtils.isBlank(event.getStrData1()) || org == null || !orgId.equals(org.getId())) {
			return;
		}
		// Cleared first, so a repeated reply replaces the rows instead of adding to them.
		rows.clear();
		if (org.getOrganizationVips() != null) {
			for (OrganizationMember vip : org.getOrganizationVips()) {
				rows.add(vip.getNick());
			}
		}
		((TextView) findViewById(R.id.plain_text)).setText(rows.isEmpty() ? "暂无贵宾" : "");
		adapter.notifyDataSetChanged();
	}
}
