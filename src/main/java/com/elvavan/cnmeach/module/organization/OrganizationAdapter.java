/*
 * Binds a list of OrganizationItem records to ranked rows in a list view, reusing each row's views
 * through a holder stored as the row's tag. The three medal bitmaps and two badge backgrounds are
 * read once in the constructor and shared by every row. clear empties the list and hands those
 * images to BitmapRecycler, so it belongs at the end of the adapter's use. setItems stores the
 * caller's list and triggers a redraw. getView then fills one row per position and picks the rank
 * display from the position alone.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.OrganizationItem;

public class OrganizationAdapter extends ViewAdapter {
	private static final String TAG = "OrganizationAdapter";

	/**
	 * Activity used to build the badge drawables and to read the weekly-points format string.
	 */
	private BaseActivity context;
	/**
	 * Holds the caller's list itself, not a copy. It stays null until setItems is called, and
	 * getCount reports that as zero rows.
	 */
	private ArrayList<OrganizationItem> items;
	/**
	 * Medal images for positions 0 to 2, shared by every row that shows them.
	 */
	private Bitmap underworld_list_no1;
	private Bitmap underworld_list_no2;
	private Bitmap underworld_list_no3;
	/**
	 * Backgrounds for the rank number: orange for positions 0 to 2, grey for the rest.
	 */
	private BitmapDrawable activity_orange;
	private BitmapDrawable activity_grey;

	public OrganizationAdapter(BaseActivity context){
		this.context = context;
		initDefaultBitmap();
	}

	public void clear() {
		// items is the same list object the caller passed to setItems, so clearing it here empties
		// the caller's list as well.
		if (items != null) {
			items.clear();
			items = null;
		}
		recycleDefaultBitmap();
	}

	protected void initDefaultBitmap() {
		// Runs the base class's own default-image setup before this adapter adds its medal and
		// badge images.
		super.initDefaultBitmap();
		underworld_list_no1 = BitmapUtil.readBitMap(R.drawable.underworld_list_no1);
		underworld_list_no2 = BitmapUtil.readBitMap(R.drawable.underworld_list_no2);
		underworld_list_no3 = BitmapUtil.readBitMap(R.drawable.underworld_list_no3);
		activity_orange = BitmapUtil.createBitmapDrawable(context, R.drawable.activity_orange);
		activity_grey = BitmapUtil.createBitmapDrawable(context, R.drawable.activity_grey);
	}

	protected void recycleDefaultBitmap() {
		BitmapRecycler.recycleBitmap(underworld_list_no1);
		BitmapRecycler.recycleBitmap(underworld_list_no2);
		BitmapRecycler.recycleBitmap(underworld_list_no3);
		BitmapRecycler.recycleDrawable(activity_orange);
		BitmapRecycler.recycleDrawable(activity_grey);
	}

	public void setItems(ArrayList<OrganizationItem> items){
		// No copy is made, so later changes to the caller's list show up at the next redraw.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Only called for positions below getCount, so a null list is never read here while
		// getCount returns zero.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached child views of one row, found once when the row is inflated and reused each time the
	 * list recycles that row.
	 */
	private class ItemViewHolder{
		public TextView numText;
		public NetworkedCacheableImageView avatarImage;
		public TextView nameText;
		public TextView titleText;
		public TextView rankText;
		public LinearLayout rankLayout;
		public TextView newTitleText;
		public TextView levelNumText;
		public LinearLayout levelLayout;

		public ImageView numImage;
		public TextView newLevelText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder viewHolder;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only for newly inflated rows.
		if(convertView == null){
			convertView = App.layoutinflater.inflate(R.layout.organization_item, null);
			viewHolder = new ItemViewHolder();
			viewHolder.numText = (TextView)convertView.findViewById(R.id.txt_num);
			viewHolder.avatarImage = (NetworkedCacheableImageView)convertView.findViewById(R.id.image_avatar);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.name_tv);
			viewHolder.titleText = (TextView)convertView.findViewById(R.id.title_tv);
			viewHolder.rankText = (TextView)convertView.findViewById(R.id.rank_tv);
			viewHolder.rankLayout = (LinearLayout)convertView.findViewById(R.id.rank_ll);
			viewHolder.newTitleText = (TextView)convertView.findViewById(R.id.title_tv_new);
			viewHolder.levelNumText = (TextView)convertView.findViewById(R.id.level_num);
			viewHolder.levelLayout = (LinearLayout)convertView.findViewById(R.id.level_layout);
			viewHolder.numImage = (ImageView)convertView.findViewById(R.id.num);
			viewHolder.newLevelText = (TextView)convertView.findViewById(R.id.level_num_new);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ItemViewHolder)convertView.getTag();
		}

		OrganizationItem item = items.get(position);
		// Both rank views are hidden first because a recycled row may still show the image or text
		// from its previous position; the switch then makes exactly one of them visible.
		viewHolder.numImage.setVisibility(View.GONE);
		viewHolder.numText.setVisibility(View.GONE);

		switch (position) {
		case 0:
			viewHolder.numImage.setImageBitmap(underworld_list_no1);
			viewHolder.numImage.setVisibility(View.VISIBLE);
			break;
		case 1:
			viewHolder.numImage.setImageBitmap(underworld_list_no2);
			viewHolder.numImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.numImage.setImageBitmap(underworld_list_no3);
			viewHolder.numImage.setVisibility(View.VISIBLE);
			break;

		default:
			// Positions past the medals show a one-based label, so position 3 reads "No.4".
			viewHolder.numText.setText("No."+(position+1));
			viewHolder.numText.setVisibility(View.VISIBLE);
			break;
		}

		DataUtils.updateLevle(context, viewHolder.levelLayout, item.getLevel());

		// The placeholder goes in before the network load so a recycled row does not keep showing
		// the previous member's avatar while the new one arrives.
		viewHolder.avatarImage.setImageResource((R.drawable.person_center_female));
		final String filename = App.getBareFileId(item.getLogo());
		viewHolder.avatarImage.loadImage(filename, false, 10.0f, getRecyleTag());

		// Shows the name with current and maximum member counts, for example "Alpha(12/50)".
		viewHolder.nameText.setText(item.getName()+"("+item.getCurNum()+"/"+item.getMaxNum()+")");

		if(!TextDateUtils.isBlank(item.getNamecolor())){
			// The stored colour is a hex string without the leading "#", and Color.parseColor
			// throws IllegalArgumentException if the result is not a valid colour. A blank value
			// falls back to black so a recycled row does not keep the old colour.
			viewHolder.nameText.setTextColor(Color.parseColor("#"+item.getNamecolor()));
		}else{
			viewHolder.nameText.setTextColor(Color.BLACK);
		}

			viewHolder.titleText.setText(String.format(context.getString(R.string.string_organization_weekgp), item.getWeekgp()));
			// Same one-based rank as the "No." label, so position 0 shows "1".
			viewHolder.newTitleText.setText(""+(position+1));

		viewHolder.newLevelText.setText("LV" + item.getLevel());

		if(position == 0 ){
			viewHolder.newTitleText.setBackgroundDrawable(activity_orange);
		}else if(position == 1 ){
			viewHolder.newTitleText.setBackgroundDrawable(activity_orange);
		}else if(position == 2){
			viewHolder.newTitleText.setBackgroundDrawable(activity_orange);
		}else{
			viewHolder.newTitleText.setBackgroundDrawable(activity_grey);
		}
		if(!TextDateUtils.isBlank(item.getLeveltitle())){
			viewHolder.levelNumText.setVisibility(View.VISIBLE);
			viewHolder.levelNumText.setText(item.getLeveltitle());
		}else{
			viewHolder.levelNumText.setVisibility(View.GONE);
		}

		viewHolder.levelNumText.setVisibility(View.GONE);

		return convertView;
	}
}
