/*
 * Fills each row of an organization activity ranking list. The constructor loads three medal
 * bitmaps and two badge backgrounds, and setItems hands over the list and refreshes. getView then
 * binds one ranked organization per row, reusing child views through a ViewHolder kept as the
 * row's tag. Rows 0 to 2 show a medal image and an orange badge, and later rows show a "No.N"
 * label and a grey badge. clear empties the list and releases the shared images, so it belongs at
 * the end of the adapter's use.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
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

import net.dalrira.OrganizationActiveRank;

public class OrganizationActiveRankDetailsAdapter extends ViewAdapter {

	private final static String TAG = OrganizationActiveRankDetailsAdapter.class
			.getSimpleName();
	private ArrayList<OrganizationActiveRank> items;
	private BaseActivity context;
	/**
	 * These two drawables and the three bitmaps below are shared by every row and released
	 * together in recycleDefaultBitmap; in this class only the constructor loads them, so nothing
	 * reloads them after clear.
	 */
	private BitmapDrawable activity_orange,activity_grey;
	private Bitmap underworld_list_no1,underworld_list_no2,underworld_list_no3;

	public OrganizationActiveRankDetailsAdapter(BaseActivity context) {
		// context must be assigned before initDefaultBitmap, which passes it to
		// createBitmapDrawable for the two badge backgrounds.
		this.context = context;
        initDefaultBitmap();
	}

	@Override
	public void clear() {
		// items is the very list the caller gave to setItems, so clearing it also empties the
		// caller's list; nulling the field then makes getCount report 0.
		if (items != null) {
			items.clear();
			items = null;
		}
		recycleDefaultBitmap();
	}

	@Override
	protected void initDefaultBitmap() {
		super.initDefaultBitmap();
		underworld_list_no1 = BitmapUtil.readBitMap(R.drawable.underworld_list_no1);
		underworld_list_no2 = BitmapUtil.readBitMap(R.drawable.underworld_list_no2);
		underworld_list_no3 = BitmapUtil.readBitMap(R.drawable.underworld_list_no3);
		activity_orange = BitmapUtil.createBitmapDrawable(context,R.drawable.activity_orange);
		activity_grey = BitmapUtil.createBitmapDrawable(context,R.drawable.activity_grey);
	}

	@Override
	protected void recycleDefaultBitmap() {
		BitmapRecycler.recycleBitmap(underworld_list_no1);
		BitmapRecycler.recycleBitmap(underworld_list_no2);
		BitmapRecycler.recycleBitmap(underworld_list_no3);
		BitmapRecycler.recycleDrawable(activity_orange);
		BitmapRecycler.recycleDrawable(activity_grey);
	}
	
	/**
	 * Stores the caller's list by reference without copying; a null list is accepted and shows as
	 * empty.
	 */
	public void setItems(ArrayList<OrganizationActiveRank> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check is needed here because getCount returns 0 while items is null, so no
		// position is requested then.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Child views are inflated and looked up once per row view; later calls reuse them through
		// the ViewHolder stored as the tag.
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.organization_item, null);
			vh = new ViewHolder();
			vh.numTv = (TextView) convertView.findViewById(R.id.txt_num);
			vh.imageAvatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.image_avatar);
			vh.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			vh.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			vh.rankTv = (TextView) convertView.findViewById(R.id.rank_tv);
			vh.rankLayout = (LinearLayout) convertView.findViewById(R.id.rank_ll);
			vh.titleTvNew = (TextView) convertView.findViewById(R.id.title_tv_new);
			vh.levelNum = (TextView) convertView.findViewById(R.id.level_num);
			vh.levelLayout = (LinearLayout) convertView.findViewById(R.id.level_layout);
			vh.rankImage = (ImageView) convertView.findViewById(R.id.num);
			vh.levelNumNew = (TextView) convertView.findViewById(R.id.level_num_new);
			vh.voiceImage = (ImageView) convertView.findViewById(R.id.voice_img);
			vh.idValueTv = (TextView) convertView.findViewById(R.id.id_value_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final OrganizationActiveRank hotOrg = items.get(position);

		// Both rank indicators are hidden first so that a reused row does not keep a medal or a
		// number from its previous position before the switch shows the right one.
		vh.rankImage.setVisibility(View.GONE);
		vh.numTv.setVisibility(View.GONE);
		switch (position) {
		case 0:
			vh.rankImage.setImageBitmap(underworld_list_no1);
			vh.rankImage.setVisibility(View.VISIBLE);
			break;
		case 1:
			vh.rankImage.setImageBitmap(underworld_list_no2);
			vh.rankImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			vh.rankImage.setImageBitmap(underworld_list_no3);
			vh.rankImage.setVisibility(View.VISIBLE);
			break;
		default:
            // Positions are zero-based, so position 3 shows "No.4".
            vh.numTv.setText("No." + (position + 1));
			vh.numTv.setVisibility(View.VISIBLE);
			break;
		}

		DataUtils.updateLevle(context,vh.levelLayout, hotOrg.getOrganizationLevel());

		String logo = App.getBareFileId(hotOrg.getOrganizationLog());

		vh.imageAvatar.loadImage(logo , false, 10, getRecyleTag());

		vh.nameTv.setText(hotOrg.getOrganizationName() + "(" + hotOrg.getOrganizationCurrentNum()+ "/" + hotOrg.getOrganizationMaxNum() + ")");

		// The colour field holds hex digits without the leading '#', so "ff6600" becomes
		// "#ff6600"; Color.parseColor throws IllegalArgumentException for text it cannot parse,
		// and a blank value falls back to black.
		if(!TextDateUtils.isBlank(hotOrg.getOrganizationColor())){
			vh.nameTv.setTextColor(Color.parseColor("#" + hotOrg.getOrganizationColor()));
		}else{
			vh.nameTv.setTextColor(Color.parseColor("#" + "000000"));
		}

		vh.titleTv.setText(String.format(context
				.getString(R.string.string_organization_activep), hotOrg
				.getOrganizationActivep()));
		
		vh.titleTvNew.setText(""+(position + 1));
		vh.levelNumNew.setText("LV"+hotOrg.getOrganizationLevel());
		
		// The first three positions share the orange badge and all later ones get grey, matching
		// the medal split above.
		if(position == 0){
			vh.titleTvNew.setBackgroundDrawable(activity_orange);
		} else if (position == 1){
			vh.titleTvNew.setBackgroundDrawable(activity_orange);
		} else if (position == 2){
			vh.titleTvNew.setBackgroundDrawable(activity_orange);
		} else {
			vh.titleTvNew.setBackgroundDrawable(activity_grey);
		}

		if (!TextDateUtils.isBlank(hotOrg.getOrganizationLevel() + "")) {

			vh.levelNum.setVisibility(View.VISIBLE);
			vh.levelNum.setText(hotOrg.getOrganizationLevel() + "");
		} else {
			vh.levelNum.setVisibility(View.GONE);
		}
		vh.levelNum.setVisibility(View.GONE);
		
		// Only a value of 1 shows the voice icon; the animation resource becomes the background,
		// and its AnimationDrawable is handed with this adapter to a runnable posted 500 ms later
		// on a Handler bound to the calling thread's looper.
		if(hotOrg.getOrganizationTopVoice() == 1){
			vh.voiceImage.setVisibility(View.VISIBLE);
			vh.voiceImage.setBackgroundResource(R.anim.organization_rank_voice);
		    AnimationDrawable voiceAnim = (AnimationDrawable) vh.voiceImage.getBackground();
		    new Handler().postDelayed(new StartAnimationRunnable(this, voiceAnim), 500);
		} else {
			// Hiding the icon and clearing its animation stops a reused row from showing another
			// organization's voice icon.
			vh.voiceImage.setVisibility(View.GONE);
			vh.voiceImage.clearAnimation();
		}
		vh.idValueTv.setText("");
		vh.idValueTv.setText(hotOrg.getOrganizationId()+"");

		
		return convertView;
	}

	/**
	 * Caches one inflated row's child views; exactly one instance is created per inflated row and
	 * attached with setTag.
	 */
	private class ViewHolder {
		public NetworkedCacheableImageView imageAvatar;
		public TextView nameTv;
		public TextView titleTv;
		public TextView rankTv;
		public LinearLayout rankLayout;
		public TextView titleTvNew;
		public TextView levelNum;
		public TextView levelNumNew;
		public LinearLayout levelLayout;
		public ImageView rankImage;
		public ImageView voiceImage;
		public TextView idValueTv;
		public TextView numTv;
	}
	
}
