/*
 * Shows a gift list as rows of three, each row a GiftItemView with three slots. getCount rounds
 * the gift count up to whole rows and never reports fewer than four. getView fills a row's slots
 * from consecutive gifts. The drawables, resend flag and send callback reach a row only when it is
 * first built, so they must be set before views are requested, while the jid is applied on every
 * bind. clear drops the list, context and dismiss listener and recycles the drawables.
 */
package com.elvavan.cnmeach.common.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;
import com.elvavan.cnmeach.common.view.gift.GiftItemView;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class RecieveGiftsAdapter extends ViewAdapter {

	private String TAG = "RecieveGiftsAdapter";

	private BaseActivity mContext;
	private ArrayList<Gifts> giftList;
	private BitmapDrawable   gift_icon_limit_for_item;
	private BitmapDrawable   gift_icon_hot_for_item;
	private BitmapDrawable   gift_icon_celebrity_for_item;
	private BitmapDrawable   new_store_listbg;
	private BitmapDrawable   new_store_listbg2;

	private boolean reSendRequest = true;

	private GiftPopWindow.SendGiftCallback callback;


	private String jid;

	private PopupWindowFactory.DismissListener dismissCallback;
	
	public RecieveGiftsAdapter(BaseActivity context, ArrayList<Gifts> giftList, PopupWindowFactory.DismissListener dismissCallback) {
		super();
		this.mContext = context;
		this.giftList = giftList;
		this.dismissCallback = dismissCallback;
	}

	public void setReSendRequest(boolean reSendRequest) {
		this.reSendRequest = reSendRequest;
	}

	public void setSendGiftButtonClickCallback(GiftPopWindow.SendGiftCallback callback) {
		this.callback = callback;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJid() {
		return jid;
	}

	@Override
	public int getCount() {
		// Rows needed at three gifts per row, rounded up: 7 gifts give 7/3+1 = 3 rows, 9 give
		// exactly 3, and 0 give 0.
		int count = 4 ;

		if( giftList.size()%3 > 0 ) {
			count = giftList.size()/3 + 1;
		}else{
			count = giftList.size()/3 ;
		}
		// Short lists are padded to four rows, so 3 rows become 4 and the padding rows receive no
		// gifts.
		return count >= 4 ? count : 4;

	}

	/**
	 * Returns the row index itself, since a row has no single backing object.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void clear() {
		super.clear();
		// The guard makes a second clear harmless, because the first sets giftList to null.
		if( giftList!= null ){
			giftList.clear();
			giftList = null;
		}
		mContext = null;
		dismissCallback = null;
		recycleDefaultBitmap();
	}

	@Override
	protected void recycleDefaultBitmap(){
		super.recycleDefaultBitmap();
		BitmapRecycler.recycle(gift_icon_celebrity_for_item);
		BitmapRecycler.recycle(gift_icon_hot_for_item);
		BitmapRecycler.recycle(gift_icon_limit_for_item);
		BitmapRecycler.recycle(new_store_listbg);
		BitmapRecycler.recycle(new_store_listbg2);
	}

	/**
	 * Call before the list requests views, because getView hands these to a row only when it
	 * creates a new GiftItemView.
	 */
	public void setBitmapDrawable(BitmapDrawable gift_icon_limit_for_item,BitmapDrawable gift_icon_hot_for_item,BitmapDrawable gift_icon_celebrity_for_item,BitmapDrawable new_store_listbg,BitmapDrawable new_store_listbg2){
		this.gift_icon_limit_for_item = gift_icon_limit_for_item;
		this.gift_icon_hot_for_item = gift_icon_hot_for_item;
		this.gift_icon_celebrity_for_item = gift_icon_celebrity_for_item;
		this.new_store_listbg = new_store_listbg;
		this.new_store_listbg2 = new_store_listbg2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GiftItemView giftItem = null;
		// Only new rows get the bitmaps, resend flag and callback; a recycled convertView keeps
		// what it got at creation, so later setter calls don't reach it.
		if (convertView == null) {
			giftItem = new GiftItemView(mContext, false, this.getRecyleTag(), dismissCallback);
			giftItem.markBitmapsReady(gift_icon_limit_for_item, gift_icon_hot_for_item,gift_icon_celebrity_for_item,new_store_listbg,new_store_listbg2);
			giftItem.setSendFromReceive(reSendRequest);
			giftItem.setCallback(callback);
		} else {
			giftItem = (GiftItemView) convertView;
		}
		giftItem.setJid(jid);

		giftItem.setMyGift(false);

		// Rows whose index is at least the gift count are emptied with clearSlots; the others are
		// filled slot by slot.
		if( position < giftList.size() ) {
			// Row r takes gifts 3r, 3r+1 and 3r+2; e.g. row 2 of 7 gifts gets gift 6 in slot 0 and
			// null in slots 1 and 2.
			if( giftList.size() > position*3 ) {
				giftItem.setGiftAt(0,giftList.get(position*3));
			}else{
				giftItem.setGiftAt(0,null);
			}

			if( giftList.size() > position*3 + 1 ) {
				giftItem.setGiftAt(1, giftList.get(position * 3+1));
			}else{
				giftItem.setGiftAt(1, null);
			}

			if( giftList.size() > position*3 + 2 ) {
				giftItem.setGiftAt(2, giftList.get(position * 3+2));
			}else{
				giftItem.setGiftAt(2, null);
			}
			if(position == 0){
				giftItem.refresh( true, false);
			}else{
				giftItem.refresh( false, false);
			}
		}else{
			giftItem.clearSlots();
		}

		return giftItem;
	}

}
