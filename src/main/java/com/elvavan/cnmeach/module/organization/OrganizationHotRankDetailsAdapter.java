/*
 * Turns a list of OrganizationWeiWangRank entries into rows of the organization_item layout. The
 * three badge bitmaps are loaded when the adapter is built and recycled by clear(). setItems swaps
 * in the whole list and asks the list to redraw. getView then fills each new or recycled row from
 * the entry at that position. The rank shown is the row position plus one, so the list is drawn in
 * exactly the order it was given.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.OrganizationWeiWangRank;

/**
 * List adapter for the organization glory (hot) ranking: badge images for the first three rows,
 * "No.n" after that, and each organization's glory of the week.
 */
public class OrganizationHotRankDetailsAdapter extends ViewAdapter {

	/**
	 * Null until setItems is called. getCount treats null as an empty list, but getItem and
	 * getView index it directly.
	 */
	private ArrayList<OrganizationWeiWangRank> items;
	private final BaseActivity context;
	/**
	 * Badges for positions 0, 1 and 2. initDefaultBitmap fills them and recycleDefaultBitmap
	 * releases them.
	 */
	private Bitmap underworld_list_no1, underworld_list_no2, underworld_list_no3;

	public OrganizationHotRankDetailsAdapter(BaseActivity context) {
		this.context = context;
		// The badges must exist before the first getView, so they are read once here rather than
		// per row.
		initDefaultBitmap();
	}

	@Override
	public void clear() {
		// setItems keeps the caller's list object itself, so clearing here also empties the list
		// the caller passed in.
		if (items != null) {
			items.clear();
			items = null;
		}
		recycleDefaultBitmap();
	}

	@Override
	protected void initDefaultBitmap() {
		// Calls super first so the defaults the base adapter loads are kept alongside the three
		// badges.
		super.initDefaultBitmap();
		underworld_list_no1 = BitmapUtil.readBitMap(R.drawable.underworld_list_no1);
		underworld_list_no2 = BitmapUtil.readBitMap(R.drawable.underworld_list_no2);
		underworld_list_no3 = BitmapUtil.readBitMap(R.drawable.underworld_list_no3);
	}

	@Override
	protected void recycleDefaultBitmap() {
		BitmapRecycler.recycleBitmap(underworld_list_no1);
		BitmapRecycler.recycleBitmap(underworld_list_no2);
		BitmapRecycler.recycleBitmap(underworld_list_no3);
	}

	public void setItems(ArrayList<OrganizationWeiWangRank> items) {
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
			convertView = App.layoutinflater.inflate(R.layout.organization_item, null);
		}
		ImageView rankImage = (ImageView) convertView.findViewById(R.id.num);
		TextView numText = (TextView) convertView.findViewById(R.id.txt_num);
		OrganizationWeiWangRank rank = items.get(position);
		// Picks a badge by position: 0, 1 and 2 get the three badges and every later row gets
		// null. For example, position 4 yields null, so the image is hidden and the text reads
		// "No.5".
		Bitmap badge = position == 0 ? underworld_list_no1 : position == 1 ? underworld_list_no2
				: position == 2 ? underworld_list_no3 : null;
		// Both visibilities are set on every bind because convertView may be a recycled row that
		// showed the other one.
		rankImage.setVisibility(badge != null ? View.VISIBLE : View.GONE);
		numText.setVisibility(badge != null ? View.GONE : View.VISIBLE);
		if (badge != null) {
			rankImage.setImageBitmap(badge);
		} else {
			numText.setText("No." + (position + 1));
		}
		// The level goes in as a string, made by concatenating the number with "".
		DataUtils.updateLevle(context, (LinearLayout) convertView.findViewById(R.id.level_layout), rank.getOrganizationLevel() + "");
		((NetworkedCacheableImageView) convertView.findViewById(R.id.image_avatar))
				.loadImage(App.getBareFileId(rank.getOrganizationLog()), false, 10, getRecyleTag());
		((TextView) convertView.findViewById(R.id.name_tv)).setText(rank.getOrganizationName());
		((TextView) convertView.findViewById(R.id.title_tv)).setText(String.format(
				context.getString(R.string.string_organization_weekgp), rank.getOrganizationWeekGp()));
		((TextView) convertView.findViewById(R.id.title_tv_new)).setText("" + (position + 1));
		((TextView) convertView.findViewById(R.id.level_num_new)).setText("LV" + rank.getOrganizationLevel());
		// The voice icon from the shared layout is hidden on every bind, including for recycled
		// rows.
		convertView.findViewById(R.id.voice_img).setVisibility(View.GONE);
		return convertView;
	}
}
