/*
 * Lists the organizations returned by App.dbUtil.getAllRecentVistOrg as plain rows of names.
 * Tapping a row opens OrganizationDetailActivity with that organization's id. The names list is
 * built in the same order as orgs, so a row's position indexes straight into orgs.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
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

import net.dalrira.Organization;

/**
 * The organizations whose detail the user opened lately, newest first; tapping one opens it again.
 */
public class RecentVisitOrgActivity extends TitleBarActivity {

	/**
	 * Starts as an empty list, so the page still shows the empty-state hint and an empty list when
	 * App.dbUtil is null.
	 */
	private ArrayList<Organization> orgs = new ArrayList<Organization>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "RecentVisitOrgActivity");
		setContentLayout(R.layout.plain_list_activity);
		setCenterTextViewMessage("最近访问");
		// When dbUtil is not set, orgs keeps its empty list instead of being replaced.
		if (App.dbUtil != null) {
			orgs = App.dbUtil.getAllRecentVistOrg();
		}
		// Built in orgs order, so row n shows orgs.get(n).getName(); the click handler depends on
		// this.
		ArrayList<String> names = new ArrayList<String>();
		for (Organization org : orgs) {
			names.add(org.getName());
		}
		((TextView) findViewById(R.id.plain_text)).setText(orgs.isEmpty() ? "暂无访问记录" : "");
		ListView list = (ListView) findViewById(R.id.plain_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(RecentVisitOrgActivity.this, OrganizationDetailActivity.class);
				// position is used as a direct index into orgs. This holds only while the list has
				// no header rows and names stays in orgs order.
				intent.putExtra("id", orgs.get(position).getId());
				startMyActivity(intent);
			}
		});
	}
}
