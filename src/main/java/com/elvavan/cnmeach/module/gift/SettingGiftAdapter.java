/*
 * Shows a gift list as rows of three GiftItemViews without a send callback, always refreshing rows
 * with false as the second argument. getCount and getView use three-per-row arithmetic with a
 * floor of four rows. clear drops the list, context and dismiss callback and recycles the five
 * shared drawables.
 */
package com.elvavan.cnmeach.module.gift;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;
import com.elvavan.cnmeach.common.view.gift.GiftItemView;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class SettingGiftAdapter extends ViewAdapter {
	private final String TAG = "SettingGiftAdapter";
	private ArrayList<Gifts> giftsList = null;
	private BaseActivity mContext = null;
	private BitmapDrawable gift_icon_limit_for_item;
	private BitmapDrawable gift_icon_hot_for_item;
	private BitmapDrawable gift_icon_celebrity_for_item;
	private BitmapDrawable new_store_listbg;
	private BitmapDrawable new_store_listbg2;
	private PopupWindowFactory.DismissListener dismissCallback;
	private boolean isForCustom = false;

	public SettingGiftAdapter(ArrayList<Gifts> giftsList, BaseActivity context,
			PopupWindowFactory.DismissListener dismissCallback) {
		this.giftsList = giftsList;
		this.mContext = context;
		this.dismissCallback = dismissCallback;
	}

	/**
	 * Empties the list object that was passed to the constructor before dropping the reference.
	 */
	@Override
	public void clear() {
		super.clear();
		if (giftsList != null) {
			giftsList.clear();
			giftsList = null;
		}
		mContext = null;
		dismissCallback = null;
		recycleDefaultBitmap();

	}

	public void setForCustom(boolean isForCustom) {
		this.isForCustom = isForCustom;
	}

	protected void recycleDefaultBitmap() {
		super.recycleDefaultBitmap();
		BitmapRecycler.recycle(gift_icon_celebrity_for_item);
		BitmapRecycler.recycle(gift_icon_hot_for_item);
		BitmapRecycler.recycle(gift_icon_limit_for_item);
		BitmapRecycler.recycle(new_store_listbg);
		BitmapRecycler.recycle(new_store_listbg2);
	}

	public void setBitmapDrawable(BitmapDrawable giftIconLimitForItem,
			BitmapDrawable giftIconHotForItem,
			BitmapDrawable giftIconCelebrityForItem,
			BitmapDrawable newStoreListbg, BitmapDrawable newStoreListbg2) {
		this.gift_icon_limit_for_item = giftIconLimitForItem;
		this.gift_icon_hot_for_item = giftIconHotForItem;
		this.gift_icon_celebrity_for_item = giftIconCelebrityForItem;
		this.new_store_listbg = newStoreListbg;
		this.new_store_listbg2 = newStoreListbg2;
	}

	/**
	 * Rounds up to rows of three with a floor of 4: 10 gifts give 10/3+1 = 4 rows, 12 give exactly
	 * 4, and 2 give 1 row, raised to 4.
	 */
	public int getCount() {
		int rows = 0;
		if (giftsList.size() % 3 > 0) {
			rows = giftsList.size() / 3 + 1;
		} else {
			rows = giftsList.size() / 3;
		}
		if (rows < 4) {
			return 4;
		} else {
			return rows;
		}
	}

	public Object getItem(int position) {
		return giftsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GiftItemView giv;
		if (convertView == null) {
			// The drawables are handed over only on first creation; recycled views keep them.
			giv = new GiftItemView(mContext, false, getRecyleTag(),
					dismissCallback);
			giv.markBitmapsReady(gift_icon_limit_for_item,
					gift_icon_hot_for_item, gift_icon_celebrity_for_item,
					new_store_listbg, new_store_listbg2);

		} else {
			giv = (GiftItemView) convertView;

		}
		// Rows at or beyond the gift count are cleared. Otherwise each slot past the list end gets
		// null: with 4 gifts, row 1 shows index 3 and leaves slots 1 and 2 empty.
		if (position < giftsList.size()) {

			// All three slots are overwritten, with null past the end, so a recycled row keeps no
			// earlier gift; no slot tags are set here.
			if (giftsList.size() > position * 3) {
				giv.setGiftAt(0, (Gifts) giftsList.get(position * 3));
			} else {
				giv.setGiftAt(0, null);
			}
			if (giftsList.size() > position * 3 + 1) {
				giv.setGiftAt(1, (Gifts) giftsList.get(position * 3 + 1));
			} else {
				giv.setGiftAt(1, null);
			}
			if (giftsList.size() > position * 3 + 2) {
				giv.setGiftAt(2, (Gifts) giftsList.get(position * 3 + 2));
			} else {
				giv.setGiftAt(2, null);
			}
			giv.setRecycleTag(getRecyleTag());
			// Only row 0 passes true as refresh's first argument.
			if (position == 0) {
				giv.refresh(true, false);
			} else {
				giv.refresh(false, false);
			}
		} else {
			giv.clearSlots();

		}

		return giv;
	}

}
