/*
 * Fills tuijian_org_list_item rows from a list of Organization objects, with the join button
 * hidden. Each bind sets a click listener on the row that opens OrganizationDetailActivity. The
 * listener passes the organization's id and isCreate false, and starts the screen through the
 * activity's startMyActivityForResult with request code 0.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Organization;

/**
 * The recruiting organizations of OrganizationActivityOld: logo, name, members and signature; a
 * row opens the organization's detail (the list's own item clicks are disabled).
 */
public class OrganizationZhaoMuAdapter extends ViewAdapter {

	private final OrganizationActivityOld activity;
	/**
	 * Null until setItems is called. getCount treats null as empty, while getItem and getView
	 * index it directly.
	 */
	private ArrayList<Organization> items;

	public OrganizationZhaoMuAdapter(OrganizationActivityOld activity) {
		this.activity = activity;
	}

	public void setItems(ArrayList<Organization> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.tuijian_org_list_item, null);
			// Hidden only when a row is inflated. Nothing here shows the button again, so recycled
			// rows keep it hidden.
			convertView.findViewById(R.id.tuijian_org_join_org_btn).setVisibility(View.GONE);
		}
		final Organization org = items.get(position);
		((TextView) convertView.findViewById(R.id.tuijian_org_name)).setText(org.getName());
		((TextView) convertView.findViewById(R.id.tuijian_org_num)).setText(org.getMemberCur() + "/" + org.getMemberMax());
		((TextView) convertView.findViewById(R.id.tuijian_org_glory)).setText(org.getSig());
		ImageView avatar = (ImageView) convertView.findViewById(R.id.tuijian_org_avatar);
		// The logo is loaded only when the layout's avatar view is a NetworkedCacheableImageView.
		if (avatar instanceof NetworkedCacheableImageView) {
			((NetworkedCacheableImageView) avatar).loadImage(App.getBareFileId(org.getLogo()), false, 10, getRecyleTag());
		}
		// The listener is replaced on every bind because the row may be recycled. It captures the
		// final org, so a click opens the organization bound to the row now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, OrganizationDetailActivity.class);
				intent.putExtra("id", org.getId());
				intent.putExtra("isCreate", false);
				activity.startMyActivityForResult(intent, 0);
			}
		});
		return convertView;
	}
}
