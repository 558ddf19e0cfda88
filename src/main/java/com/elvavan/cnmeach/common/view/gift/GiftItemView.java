/*
 * Shows a row of up to three gifts, each slot with image, name, price, badge and discount, and
 * turns taps on a gift image into buying, sending or viewing it. Callers set gifts per slot with
 * setGiftAt, plus setSlotTag and setList in index mode, then call refresh, which clears all slots
 * and binds each non-null gift. The indexMode flag decides what an image tag holds: a position
 * into giftList, or the Gifts itself. A tap goes through GiftItemClickListener2 to onGiftClicked,
 * which picks a popup, a buy confirmation, a callback or a detail screen from the direct,
 * forLoveBall, myGift and sendFromReceive flags.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.gift.ReceiveGiftDetailInfoActivity;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class GiftItemView extends LinearLayout {
	private final String logTag = "NewGiftItem";

	/**
	 * Receives a purchase the user confirmed in the buy dialog, with the gift, the list it came
	 * from and its position there.
	 */
	public interface BuyGiftCallback {
		public void onBuyGiftToPackageCallBack(Gifts gift, ArrayList<Gifts> giftlist, int giftIndex);
	}

	// true: each gift image is tagged with its list index; false: with the gift itself
	boolean indexMode = true;
	/**
	 * Per-slot positions into giftList, written as the image tag in index mode so a tap on slot 0,
	 * 1 or 2 resolves to the right list entry.
	 */
	private int slotTag0;
	private int slotTag1;
	private int slotTag2;
	private RelativeLayout giftLayout1;
	private RelativeLayout giftLayout2;
	private RelativeLayout giftLayout3;
	private TextView priceText1;
	private TextView priceText2;
	private TextView priceText3;
	private TextView nameText1;
	private TextView nameText2;
	private TextView nameText3;
	private ImageView labelImage1;
	private ImageView labelImage2;
	private ImageView labelImage3;
	private NetworkedCacheableImageView giftImage1;
	private NetworkedCacheableImageView giftImage2;
	private NetworkedCacheableImageView giftImage3;
	private TextView discountText1;
	private TextView discountText2;
	private TextView discountText3;
	private View backView;
	/**
	 * Gifts for slots 0 to 2; a null entry leaves that slot invisible on refresh.
	 */
	private Gifts gift1;
	private Gifts gift2;
	private Gifts gift3;

	/**
	 * When true and not in index mode, tapping a gift opens its detail screen instead of a popup.
	 */
	private boolean myGift = true;

	/**
	 * Passed to the gift popups and used directly for the love-ball send; it may be null.
	 */
	private GiftPopWindow.SendGiftCallback popCallback;
	private BaseActivity activity;
	private ArrayList<Gifts> giftList;
	/**
	 * When null, notifyBuyGift drops confirmed purchases.
	 */
	private BuyGiftCallback buyCallback;
	private PopupWindowFactory.DismissListener giftSource;

	/**
	 * When true, gifts marked for buying skip the confirmation dialog and open the list popup.
	 */
	private boolean direct;
	/**
	 * Sent with the detail-info broadcast when another user's gift is tapped.
	 */
	private String jid;
	/**
	 * Passed to every image load and popup from this view.
	 */
	private String recycleTag = "";

	/**
	 * In index mode, sends the tapped gift straight through popCallback instead of showing a popup
	 * or dialog.
	 */
	private boolean forLoveBall = false;
	private boolean bitmapsReady = false;

	/**
	 * Picks the popup with send options over the labelled popup when another user's gift is
	 * tapped.
	 */
	private boolean sendFromReceive = false;
	/**
	 * Read only by setBackground.
	 */
	private boolean titleMode;

	/**
	 * Index mode follows hasTitleBar and titleMode is set only when index mode is on; no send
	 * callback is set here, so setCallback supplies it.
	 */
	public GiftItemView(BaseActivity activity, boolean hasTitleBar, String recycleTag, PopupWindowFactory.DismissListener giftSource) {
		super(activity);
		this.activity = activity;
		this.recycleTag = recycleTag;
		indexMode = hasTitleBar;
		// Inflating into this view must come before bindViews, whose findViewById lookups search
		// the inflated children.
		App.layoutinflater.inflate(R.layout.new_gift_item_with_title2, this);
		if (indexMode) {
			titleMode = true;
		}
		this.giftSource = giftSource;
		bindViews();
	}

	/**
	 * Here titleMode is set only when index mode is off, the reverse of the other constructor.
	 */
	public GiftItemView(BaseActivity activity, boolean hasGiftTitleBar, GiftPopWindow.SendGiftCallback popCallback, PopupWindowFactory.DismissListener giftSource,
			String recycleTag) {
		super(activity);
		this.activity = activity;
		indexMode = hasGiftTitleBar;
		App.layoutinflater.inflate(R.layout.new_gift_item_with_title2, this);
		if (!indexMode) {
			titleMode = true;
		}
		this.giftSource = giftSource;
		bindViews();
		this.popCallback = popCallback;
		this.recycleTag = recycleTag;
	}

	public void setCallback(GiftPopWindow.SendGiftCallback callback) {
		this.popCallback = callback;
	}


	public void setSendFromReceive(boolean sendfromReceive) {
		this.sendFromReceive = sendfromReceive;
	}

	public void setBuyGiftCallback(BuyGiftCallback callback) {
		this.buyCallback = callback;
	}

	public void setDirect(boolean direct) {
		this.direct = direct;
	}

	/**
	 * Sets the flag that refresh checks before binding.
	 */
	public void markBitmapsReady(BitmapDrawable bitmap0, BitmapDrawable bitmap1, BitmapDrawable selectBitmap0, BitmapDrawable selectBitmap1, BitmapDrawable iconBitmap) {
		bitmapsReady = true;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJid() {
		return this.jid;
	}

	public void setForLoveBall(boolean forLoveBall) {
		this.forLoveBall = forLoveBall;
	}

	public void setMyGift(boolean myGift) {
		this.myGift = myGift;
	}

	/**
	 * Looks up the three slots' child views; labels start with no image until bindGiftSlot assigns
	 * one.
	 */
	private void bindViews() {
		giftLayout1 = (RelativeLayout) findViewById(R.id.giftRl1);
		giftLayout2 = (RelativeLayout) findViewById(R.id.giftRl2);
		giftLayout3 = (RelativeLayout) findViewById(R.id.giftRl3);
		labelImage1 = (ImageView) findViewById(R.id.labelIv1);
		labelImage2 = (ImageView) findViewById(R.id.labelIv2);
		labelImage3 = (ImageView) findViewById(R.id.labelIv3);
		nameText1 = (TextView) findViewById(R.id.nameTv1);
		nameText2 = (TextView) findViewById(R.id.nameTv2);
		nameText3 = (TextView) findViewById(R.id.nameTv3);
		priceText1 = (TextView) findViewById(R.id.priceTv1);
		priceText2 = (TextView) findViewById(R.id.priceTv2);
		priceText3 = (TextView) findViewById(R.id.priceTv3);
		giftImage1 = (NetworkedCacheableImageView) findViewById(R.id.giftIv1);
		giftImage2 = (NetworkedCacheableImageView) findViewById(R.id.giftIv2);
		giftImage3 = (NetworkedCacheableImageView) findViewById(R.id.giftIv3);
		discountText1 = (TextView) findViewById(R.id.discountTv1);
		discountText2 = (TextView) findViewById(R.id.discountTv2);
		discountText3 = (TextView) findViewById(R.id.discountTv3);
		labelImage1.setImageDrawable(null);
		labelImage2.setImageDrawable(null);
		labelImage3.setImageDrawable(null);
		backView = findViewById(R.id.back);
	}

	public void setRecycleTag(String recycleTag) {
		this.recycleTag = recycleTag;
	}

	/**
	 * Resets all three slots to an empty, untappable state so a reused view shows nothing of its
	 * previous gifts; refresh calls it before binding.
	 */
	public void clearSlots() {
		giftLayout1.setVisibility(View.INVISIBLE);
		giftLayout2.setVisibility(View.INVISIBLE);
		giftLayout3.setVisibility(View.INVISIBLE);
		priceText1.setText("");
		priceText2.setText("");
		priceText3.setText("");
		nameText1.setText("");
		nameText2.setText("");
		nameText3.setText("");
		// Labels become visible again only when bindGiftSlot finds a hot, kind or limit flag.
		labelImage1.setVisibility(View.GONE);
		labelImage2.setVisibility(View.GONE);
		labelImage3.setVisibility(View.GONE);
		
		hideView(giftImage1);
		hideView(giftImage2);
		hideView(giftImage3);

		clearPriceIcon(priceText1);
		clearPriceIcon(priceText2);
		clearPriceIcon(priceText3);

		// Removing listeners keeps an empty slot from reacting to taps.
		setSlotClickListener(giftImage1, null);
		setSlotClickListener(giftImage2, null);
		setSlotClickListener(giftImage3, null);
	}

	/**
	 * Needed before any tap in index mode, since onGiftClicked reads the gift from this list.
	 */
	public void setList(ArrayList<Gifts> list) {
		this.giftList = list;
	}

	/**
	 * Indices other than 0, 1 and 2 match no case and are ignored.
	 */
	public void setGiftAt(int index, Gifts gift) {
		switch (index) {
		case 0: {
			this.gift1 = gift;
			break;
		}
		case 1: {
			this.gift2 = gift;
			break;
		}
		case 2: {
			this.gift3 = gift;
			break;
		}
		}
	}

	/**
	 * Like setGiftAt, ignores indices outside 0 to 2.
	 */
	public void setSlotTag(int index, int value) {
		switch (index) {
		case 0: {
			this.slotTag0 = value;
			break;
		}
		case 1: {
			this.slotTag1 = value;
			break;
		}
		case 2: {
			this.slotTag2 = value;
			break;
		}
		}
	}


	/**
	 * Rebinds the three slots from gift1 to gift3 with their slot tags; localFile makes images
	 * load by bare file id.
	 */
	public void refresh(boolean loadFromPack, boolean localFile) {

		if (!bitmapsReady) {
			new Throwable("你没有初始化bitmapdrawable");
		}
		// Clearing first means a slot whose gift is now null ends up hidden rather than showing
		// the last gift bound.
		clearSlots();

		bindGiftSlot(this.gift1, giftLayout1, giftImage1, priceText1, nameText1, labelImage1, discountText1, localFile,this.slotTag0);
		bindGiftSlot(this.gift2, giftLayout2, giftImage2, priceText2, nameText2, labelImage2, discountText2, localFile,this.slotTag1);
		bindGiftSlot(this.gift3, giftLayout3, giftImage3, priceText3, nameText3, labelImage3, discountText3, localFile,this.slotTag2);
	}

	/**
	 * Fills one slot from a gift, or hides and empties it when the gift is null.
	 */
	private void bindGiftSlot(Gifts gift, RelativeLayout layout, NetworkedCacheableImageView image, TextView price, TextView name, ImageView label, TextView discount, boolean localFile, int index) {
		if (gift != null) {
			layout.setVisibility(View.VISIBLE);
			// Example: in index mode with slotTag1 set to 4, the second image is tagged 4 and a
			// tap on it resolves to giftList.get(4).
			if (indexMode) {
				image.setTag(index);
			} else {
				image.setTag(gift);
			}
			setGiftClickListener(image);
			name.setText(gift.getName());
			loadGiftImage(image, gift.getFileId(), localFile);

			// Index mode shows the price with a coin icon on the left; otherwise the slot shows
			// the sum count with no icon, as clearSlots removed it.
			if (indexMode) {
				price.setText(gift.getPrice());
				setPriceIcon(getGiftIconRes(gift), price, 1);
			} else {
				price.setText(gift.getSumCount());
			}

			// Only one badge shows, hot first, then the kind check, then limit; with none of them
			// the label stays hidden from clearSlots.
			if (gift.isHot()) {
				label.setVisibility(View.VISIBLE);
				label.setImageResource(R.drawable.yy_liwu_icon_remen);
			} else if (Gifts.KIND_TYPE.equals(gift.getKind())) {
				label.setVisibility(View.VISIBLE);
				label.setImageResource(R.drawable.yy_liwu_icon_shiwu);
			} else if (gift.isLimit()) {
				label.setVisibility(View.VISIBLE);
				label.setImageResource(R.drawable.yy_liwu_icon_xianliang);
			}
			if (gift.isDiscount()) {
				discount.setVisibility(View.VISIBLE);
				discount.setText(TextDateUtils.formatDiscount(gift.getDiscountScale()));
			} else {
				discount.setVisibility(View.GONE);
			}
		} else {
			// Clearing tag and drawable keeps a stale gift or image out of the hidden slot.
			layout.setVisibility(View.INVISIBLE);
			image.setTag(null);
			image.setImageDrawable(null);
		}
	}

	/**
	 * Yuanbao-priced gifts get the yinbi icon; any other money type gets the jinbi icon.
	 */
	private int getGiftIconRes(Gifts gift) {
		return Gifts.MONEY_TYPE_YUANBAO.equals(gift.getMoneyType()) ? R.drawable.yy_liwu_icon_yinbi
				: R.drawable.yy_liwu_icon_jinbi;
	}

	private void setBackground(boolean loadFromPack) {
		if (!titleMode) {
			if (loadFromPack) {
				backView.setBackgroundResource(R.drawable.mall_bg_frame);
			} else {
				backView.setBackgroundResource(R.drawable.mall_bg_frame);
			}
		} else {
			if (loadFromPack) {
				backView.setBackgroundResource(R.drawable.mall_bg_frame);
			} else {
				backView.setBackgroundResource(R.drawable.mall_bg_frame);
			}
		}
	}

	/**
	 * Local files load by the id from App.getBareFileId, remote ones by the file id as given; both
	 * pass recycleTag.
	 */
	private void loadGiftImage(NetworkedCacheableImageView imageView, String fileId, boolean localFile) {
		if (localFile) {
			showView(imageView);
			imageView.loadImage(App.getBareFileId(fileId),false, 0f, this.recycleTag,
						false, true);
		} else {
			loadImage(imageView, fileId);
		}
	}

	private void loadImage(NetworkedCacheableImageView imageView, String fileId) {
		imageView.loadImage(fileId,false, 0f, recycleTag, false,
				true);
		showView(imageView);
	}

	private void setSlotClickListener(ImageView image, View.OnClickListener listener) {
		image.setOnClickListener(listener);
	}

	private void setGiftClickListener(ImageView image) {
		image.setOnClickListener(clickListener);
	}

	/**
	 * One listener instance serves all three images; the tag set in bindGiftSlot tells the slots
	 * apart.
	 */
	private View.OnClickListener clickListener = new GiftItemClickListener2(this);

	/**
	 * Match the mode values setPriceIcon accepts: 1 puts the icon left, 2 right.
	 */
	private final int leftIconMode = 1;
	private final int rightIconMode = 2;

	/**
	 * Resolves a tap on a gift image; in index mode gift is null and index picks from giftList,
	 * otherwise gift is the tagged one and index is -1.
	 */
	void onGiftClicked(Gifts gift, int index) {
		if (indexMode) {
			// Needs a list from setList that holds this index, or this throws.
			Gifts iGift = giftList.get(index);
			// Love-ball mode sends through popCallback, or does nothing when it is null; otherwise
			// a gift whose is_buy is "gift" asks for purchase confirmation unless direct is set,
			// and anything else opens the list popup at this index.
			if (!forLoveBall) {
				if (!direct && iGift != null && "gift".equals(iGift.getIs_buy())) {
					showBuyConfirm(iGift, giftList, index);
				} else {
					GiftPopupManager.getInstance().showGiftListPopup(App.ctx, this, giftList, index, popCallback, this.recycleTag, this.giftSource,
							false, false);
				}
			} else if (popCallback != null) {
				popCallback.onSendGiftButtonClickCallback(iGift, false, false);
			}
		} else {
			// The user's own gifts open the detail activity carrying the gift; another user's gift
			// shows a popup and broadcasts a detail request with the gift id and jid.
			if (myGift) {
				Intent i = new Intent(ActivityManager.getActivityManager().getCurrentActivity(), ReceiveGiftDetailInfoActivity.class);
				i.putExtra("gift", gift);
				ActivityManager.getActivityManager().getCurrentActivity().startMyActivity(i);
			} else {
				if (!sendFromReceive) {
					GiftPopupManager.getInstance().showGiftWithLabel(App.ctx, this, gift, this.recycleTag, this.giftSource, false);
				} else {
					GiftPopupManager.getInstance().showGiftWithOptions(App.ctx, this, gift, this.recycleTag, this.giftSource, false, popCallback,
							App.ctx.getString(R.string.TxtSendGiftRequst));
				}
				Intent intent = new Intent(Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
				intent.putExtra("giftid", gift.getId());
				intent.putExtra("jid", jid);
				App.ctx.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Builds a two-button dialog: the left button confirms through BuyConfirmListener, the right
	 * one cancels through DismissDialogListener.
	 */
	private void showBuyConfirm(final Gifts iGift, final ArrayList<Gifts> giftList, final int index) {
		if (iGift == null) {
			return;
		}
		// The message names price and gift; yuanbao-priced gifts use the jindou wording instead of
		// the gold one.
		boolean isForJindou = Gifts.MONEY_TYPE_YUANBAO.equals(iGift.getMoneyType());
		String msg = activity.getString(R.string.string_commit_buy_gift_for_gold, iGift.getPrice(), iGift.getName());
		if (isForJindou) {
			msg = activity.getString(R.string.string_commit_buy_gift_for_jindou, iGift.getPrice(), iGift
					.getName());
		}
		AlertDialogUtil buyAlert = new AlertDialogUtil(activity, false, false, activity.getString(R.string.string_no_money_alert), msg, null);
		buyAlert.setRightButtonName(activity.getString(R.string.dialog_cancel));
		buyAlert.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		buyAlert.setRightKeyListener(new DismissDialogListener(this, buyAlert));
		buyAlert.setLeftKeyListener(new BuyConfirmListener(this, buyAlert, iGift, giftList, index));
		buyAlert.showDialog();
	}

	/**
	 * Called by BuyConfirmListener after the dialog closes; does nothing without a buy callback.
	 */
	final void notifyBuyGift(Gifts gift, ArrayList<Gifts> list, int index) {
		if (buyCallback != null) {
			buyCallback.onBuyGiftToPackageCallBack(gift, list, index);
		}
	}

	/**
	 * setCompoundDrawables draws only within the drawable's bounds, so they are set to a 16 dp
	 * square first; a mode other than 1 or 2 leaves the text unchanged.
	 */
	private void setPriceIcon(int icon, TextView textView, int mode) {
		Drawable drawable = App.ctx.getResources().getDrawable(icon);
		drawable.setBounds(0, 0, App.dip2px(App.ctx, 16), App.dip2px(App.ctx, 16));
		if (1 == mode) {
			textView.setCompoundDrawables(drawable, null, null, null);
		} else if (2 == mode) {
			textView.setCompoundDrawables(null, null, drawable, null);
		}
	}

	private void clearPriceIcon(TextView textView) {
		textView.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * These tolerate null; hideView uses GONE, so a hidden image takes no space.
	 */
	private void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	private void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

}
