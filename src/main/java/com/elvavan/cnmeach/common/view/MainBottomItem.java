/*
 * Bottom tab item with a label, an icon, a numeric unread badge and a dot notice. unReadCount
 * drives the badge: setBadgeValue, increment, decrement and resetBadgeValue change it, and then
 * updateBadgeVisibility shows or hides the badge. When the count is positive it also hides the
 * dot. setItemSelected sets the label color and loads an icon file, named through setSelectImgRes,
 * from App.APP_ICON_PATH. If that file is not found it falls back to a built-in drawable chosen by
 * type.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.io.File;

public class MainBottomItem extends RelativeLayout {

	public final static int SHOUYEDEFAULTTYPE = 1;
	public final static int SHOUYESELECTEDTYPE = -1;

	public final static int MSGDEFAULTTYPE = 2;
	public final static int MSGSELECTEDTYPE = -2;

	public final static int PLAZADEFAULTTYPE = 3;
	public final static int PLAZASELECTEDTYPE = -3;

	public final static int NEWFINDDEFAULTTYPE = 4;
	public final static int NEWFINDSELECTEDTYPE = -4;

	public final static int MEDEFAULTTYPE = 5;
	public final static int MESELECTEDTYPE = -5;

	LayoutInflater inflater;
	private TextView itemText;
	private NetworkedCacheableImageView itemImage;
	private TextView badge;
	private ImageView noticeIcon;
	
	private String defaultImgName = "";
	private String selectedImgName = "";

	/**
	 * Backs the badge. decrement keeps it at 0 or above, while setBadgeValue(int) stores whatever
	 * it is given.
	 */
	private int unReadCount = 0;

	public MainBottomItem(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_bottom_item, this);
		initViews();
	}

	private void initViews() {
		itemText = (TextView) findViewById(R.id.item_txt);
		itemImage = (NetworkedCacheableImageView) findViewById(R.id.item_img);
		badge = (TextView) findViewById(R.id.badge);
		noticeIcon = (ImageView) findViewById(R.id.iv_notice);
		// Starts with the count at 0, so the badge stays hidden until a positive value arrives.
		resetBadgeValue();
	}

	public void setBadgeBg(int resId) {
		badge.setBackgroundResource(resId);
	}

	public void resetBadgeValue() {
		unReadCount = 0;
		updateBadgeVisibility();
	}

	public int getUnReadCount(){
		return unReadCount;
	}
	
	public void setBadgeValue(int unReadCount) {
		this.unReadCount = unReadCount;
		String text = unReadCount + "";
		// Counts above 99 show as N, e.g. 150 gives N while 99 shows 99; a count of 0 or less
		// hides the badge.
		if (unReadCount > 99) {
			text = "N";
		}
		badge.setText(text);
		updateBadgeVisibility();
	}

	/**
	 * Shows any text in the badge without touching unReadCount, so a later updateBadgeVisibility
	 * hides it again while the count is 0.
	 */
	public void setBadgeValue(String value) {
		badge.setText(value);
		VisibilityUtil.show(badge);
	}
	
	public void increment() {
		// Writes the raw count with no N cap, e.g. 99 becomes 100.
		badge.setText((++unReadCount) + "");
		updateBadgeVisibility();
	}

	public void decrement() {
		// Never goes below zero; going from 1 to 0 writes 0 and then hides the badge.
		if(unReadCount > 0) {
			badge.setText((--unReadCount) + "");
		}

		updateBadgeVisibility();
	}

	public void setSelectImgRes(String imgDefault, String imgClick) {
		this.defaultImgName = imgDefault;
		this.selectedImgName = imgClick;
	}

	/**
	 * Null or empty names become empty strings. The stored file is used only if it exists and is
	 * not a directory; otherwise setImageOptionSelected or setImageOptionDefault sets the built-in
	 * icon for types 0 to 4, and any other type leaves the image as it was.
	 */
	public void setItemSelected(boolean sel, int type) {
		itemText.setSelected(sel);
		itemImage.setSelected(sel);

		if (sel) {
			itemText.setTextColor(getResources().getColor(
					R.color.left_menu_tv_on));

			if (selectedImgName == null || selectedImgName.length() < 1) {
				this.selectedImgName = "";
			}
			
			File imgFile = new File(App.APP_ICON_PATH,selectedImgName);
			if (imgFile != null && !imgFile.isDirectory() && imgFile.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				this.itemImage.setImageBitmap(bm);
			} else {
				setImageOptionSelected(type);
			}
		} else {
			itemText.setTextColor(getResources().getColor(R.color.msg_org_main_txt_color));
			File imgFile = null;
			if (defaultImgName == null || defaultImgName.length() < 1) {
				this.defaultImgName = "";
			}
			imgFile = new File(App.APP_ICON_PATH,defaultImgName);
			if (imgFile != null && !imgFile.isDirectory() && imgFile.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				this.itemImage.setImageBitmap(bm);
			} else {
				setImageOptionDefault(type);
			}
		}
	}

	public void setItemText(String text) {
		this.itemText.setText(text);
	}

	public void setItemText(int id) {
		this.itemText.setText(id);
	}

	public void setItemTextColor(int id) {
		this.itemText.setTextColor(id);
	}

	/**
	 * Sets the image view's background, not its image, so it shows behind whatever setItemSelected
	 * draws.
	 */
	public void setItemImgRes(int id) {
		itemImage.setBackgroundResource(id);
	}

	public View getItem_img() {
		return itemImage;
	}

	private void updateBadgeVisibility() {
		// A positive count shows the badge and hides the dot; a zero count hides the badge but
		// leaves the dot as it is.
		if(unReadCount > 0){
			VisibilityUtil.show(badge);
			VisibilityUtil.hide(noticeIcon);
		} else {
			VisibilityUtil.hide(badge);
		}
	}
	
	public void showDotNotice(){
		// The dot replaces the badge on screen but leaves unReadCount unchanged.
		VisibilityUtil.hide(badge);
		VisibilityUtil.show(noticeIcon);
	}
	
	public void goneDotNotice(){
		VisibilityUtil.hide(noticeIcon);
	}

	private void setImageOptionDefault(int type) {
		switch (type) {
			case 0:
				itemImage.setImageResource(R.drawable.yy_ciahenglan_icon_yy);
				break;
			case 1:
				itemImage.setImageResource(R.drawable.yy_tab_icon_wo);
				break;
			case 2:
				itemImage.setImageResource(R.drawable.yy_ciahenglan_icon_xiaoxi);
				break;
			case 3:
				itemImage.setImageResource(R.drawable.yy_ciahenglan_icon_wo);
				break;
			case 4:
				itemImage.setImageResource(R.drawable.find_icon_faxian);
				break;
			default:
				break;
		}
	}

	private void setImageOptionSelected(int type) {
		switch (type) {
			case 0:
				itemImage.setImageResource(R.drawable.yy_ciahenglan_icon_yy_press);
				break;
			case 1:
				itemImage.setImageResource(R.drawable.yy_tab_icon_wo_p);
				break;
			case 2:
				itemImage.setImageResource(R.drawable.yy_ciahenglan_icon_xiaoxi_press);
				break;
			case 3:
				itemImage.setImageResource(R.drawable.yy_ciahenglan_icon_wo_press);
				break;
			case 4:
				itemImage.setImageResource(R.drawable.find_icon_faxian_press);
				break;
			default:
				break;
		}
	}
}
