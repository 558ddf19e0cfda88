/*
 * Fills one popup view with a gift's details and handles the user's choice of gift and receiver
 * for sending. The show methods (showGifts, showOrgHonor, showMedalHonor, showPlazaGifts) hide the
 * send controls and only display a description. The send methods fill the send controls, bind the
 * send, close and background taps to the PopupWindow passed in, and report the chosen gift through
 * SendGiftCallback. In the sworn and marry variants the user pages through a gift list and must
 * tap a member icon, which stores the receiver in App.swornGiftReceiverJid, before a send goes
 * through; pendingSwornSend and PostHandler's delayed messages run that two-step exchange. Several
 * views and curSendGifts are static, so they always point at the most recently inflated instance.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alstudio.view.image.AutoBgImageView;
import com.alstudio.view.library.PagedAdapter;
import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.FamousIconHelper;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.PlazaGift;

import io.bugtags.ui.view.HorizontalListView;

import java.util.ArrayList;

import net.dalrira.ALMedal;
import net.dalrira.Fellow;
import net.dalrira.Gifts;
import net.dalrira.MarrySendGiftInfo;
import net.dalrira.OrgHonor;
import net.dalrira.ShowMainZoneItemInfo;

public class GiftPopWindow extends LinearLayout implements
		PopupWindow.OnDismissListener {
	/**
	 * topView, centerView and button_layout are restyled together by applyLimitStyle and
	 * applyNormalStyle, so a limit gift and a normal gift each get a matching top, middle and
	 * button background.
	 */
	private ImageView topView;
	private RelativeLayout centerView;
	private LinearLayout bottomLayout;

	private AutoBgImageView closeView;
	/**
	 * In every send mode a tap here dismisses the window passed to the send method; bottomLayout
	 * swallows its own taps so they do not fall through to this view.
	 */
	private View backgroundView;
	private static final String TAG = "GiftPopWindow";
	/**
	 * Horizontal strip of gift thumbnails used by the sworn and marry modes; an item tap goes to
	 * selectGift with the tapped position.
	 */
	HorizontalListView giftListView;
	private ImageButton leftButton, rightButton;
	TextView giftName;

	TextView giftPrice;
	TextView receiverData;

	TextView sendIndicator;
	CheckBox broadcastCheckBox;
	/**
	 * Static, so each initViews call replaces it and every instance then shares the button of the
	 * newest layout; the send methods reset its click listener, enabled state and background each
	 * time.
	 */
	public static LinearLayout button_layout;
	private TextView buttonText;
	private NetworkedCacheableImageView giftImage;// 准备送出的礼物图片

	private TextView receiverGiftPrice;
	private TextView receiverPriceTitle;
	/**
	 * Static, like button_layout, and holds the description text in the read-only show modes.
	 */
	public static TextView new_receiver_data;

	public LinearLayout receiver_layout;//礼物定义的布局
	private LinearLayout limitLayout;
	public LinearLayout send_gift_layout;

	/**
	 * Marks the title in three cases: a limit gift, a send tapped before a receiver was chosen,
	 * and a receiver just picked; selectGift and the send methods hide it again.
	 */
	private View leftTopLabel;// 左上角的标签
	private RelativeLayout titleLayout;
	/**
	 * Static so that updateLimitGiftsRemainder can write the remaining count without holding an
	 * instance; shown only while the current gift is a limit gift.
	 */
	public static TextView limit_text;

	NetworkedCacheableImageView curGiftImage;
	private TextView priceTitle;

	/**
	 * Static gift that the sworn and marry send buttons report; set when the send method opens and
	 * replaced by selectGift or a page change, so it tracks the visible page.
	 */
	public static Gifts curSendGifts;

	ImageView swornIcon1Cover;
	ImageView swornIcon2Cover;
	ImageView swornIcon3Cover;
	ImageView swornIcon4Cover;
	ImageView swornIcon5Cover;


	/**
	 * Avatar slots one to five map to entries zero to four of the member list passed to
	 * sendSwornGifts or sendMarryGifts; a tap on slot n picks entry n-1 as receiver.
	 */
	private  NetworkedCacheableImageView swornIcon1;
	private  NetworkedCacheableImageView swornIcon2;
	private  NetworkedCacheableImageView swornIcon3;
	private  NetworkedCacheableImageView swornIcon4;
	private  NetworkedCacheableImageView swornIcon5;

	private  LinearLayout swornIcon1Layout;
	private  LinearLayout swornIcon2Layout;
	private  LinearLayout swornIcon3Layout;
	private  LinearLayout swornIcon4Layout;
	private  LinearLayout swornIcon5Layout;

	private  LinearLayout swornSendGift;


	private  TextView swornIcon1Text;
	private  TextView swornIcon2Text;
	private  TextView swornIcon3Text;
	private  TextView swornIcon4Text;
	private  TextView swornIcon5Text;
	TextView sendNotice;
	private LinearLayout discountLayout;
	private TextView discountTime;
	private TextView discountText;
	private TextView limitNumText;

	/**
	 * Key passed to the bitmap cache when images load and when doRecycle frees them; empty unless
	 * set by the constructor, the setter or showGifts.
	 */
	String recycleTag = "";
	/**
	 * Stays null until sendSwornGifts or sendMarryGifts looks it up, so PostHandler and the title
	 * tap depend on one of those having run first.
	 */
	PagedView pageView;
	
	public void setRecycleTag(String recycleTag) {
		this.recycleTag = recycleTag;
	}

	/**
	 * Created on the constructing thread, so the delayed messages it sends are handled on that
	 * same thread; PostHandler keeps a direct reference back to this view.
	 */
	Handler handler = new PostHandler(this);
	/**
	 * Posted 3000 ms after sendNotice is made visible for the listed gift ids.
	 */
	Runnable hideRunnable = new HideRunnable(this);

	/**
	 * True while a sworn or marry send is waiting for the user to pick a receiver: the send button
	 * sets it when no receiver is chosen, an icon tap clears it, and SELECT_RESULT_PAGE_NO_DELAY
	 * sets it again a second later.
	 */
	boolean pendingSwornSend = false;

	/**
	 * May be null; every send path checks it before calling, so a send without a callback only
	 * dismisses the window.
	 */
	private SendGiftCallback sendCallback;
	
	/**
	 * The same list object is handed to both adapters, so changes to isSelect on its entries show
	 * up in the strip; resetState sets this field to null.
	 */
	ArrayList<Gifts> giftList2;
	/**
	 * Position of the last gift selectGift accepted; when the tapped gift has no id, it decides
	 * whether the pager moves forward or back.
	 */
	private int currentPosition;
	
	/**
	 * Text in the form "position/total", for example "3/8" when currentGift is 2 in an eight-item
	 * list.
	 */
	String positionText;
	
	/**
	 * Starts as the gift name but is overwritten by a member icon tap with that member's seniority
	 * or nickname.
	 */
	String curGiftName;
	/**
	 * Set to 1..5 by the sworn icon taps, matching the slot that was tapped.
	 */
	int swornTypeIndex;
	int moneyIconRes;
	boolean isYuanbao;
	/**
	 * A field, so when the database has no row or the gift's desc2 is empty, the value from an
	 * earlier call stays in place and is shown again.
	 */
	String curDesc;
	
	
	/**
	 * Uses the standard send layout and sets the bitmap recycle key; no callback is set, so sends
	 * only close the window until setSendGiftButtonClickCallback is called.
	 */
	public GiftPopWindow(Context context, String recycleTag) {
		super(context);
		this.recycleTag = recycleTag;
		App.layoutinflater.inflate(R.layout.dialog_send_gift, this);
		initViews();
	}

	/**
	 * Uses the standard send layout and leaves recycleTag at its empty default.
	 */
	public GiftPopWindow(Context context, SendGiftCallback sendCallback) {
		super(context);
		this.sendCallback = sendCallback;
		App.layoutinflater.inflate(R.layout.dialog_send_gift, this);
		initViews();
	}
	/**
	 * Only this constructor inflates marry_gift_layout; the flag value is ignored and just selects
	 * this overload.
	 */
	public GiftPopWindow(Context context, SendGiftCallback sendCallback,
			boolean flag) { // 送礼礼物弹出框
		super(context);
		this.sendCallback = sendCallback;

		App.layoutinflater.inflate(R.layout.marry_gift_layout, this);

		initViews();

	}
	public GiftPopWindow(Context context) {
		super(context);

		App.layoutinflater.inflate(R.layout.dialog_send_gift, this);
		initViews();

	}
	/**
	 * Caches every child view used later; findViewById returns null for ids the inflated layout
	 * does not contain, which is why only the click setup below is guarded.
	 */
	private void initViews() {

		giftName = (TextView) findViewById(R.id.gift_name);
		curGiftImage = (NetworkedCacheableImageView) findViewById(R.id.curSendGifts);
		priceTitle = (TextView) findViewById(R.id.price_title);
		giftPrice = (TextView) findViewById(R.id.gift_price);
		receiverData = (TextView) findViewById(R.id.receiver_data);
		giftListView = (HorizontalListView) findViewById(R.id.hl_gift);
		sendIndicator = (TextView) findViewById(R.id.send_inditor);

		broadcastCheckBox = (CheckBox) findViewById(R.id.checkbox_gift_broadcast);
		button_layout = (LinearLayout) findViewById(R.id.button_layout);

		giftImage = (NetworkedCacheableImageView) findViewById(R.id.gift_img);
		receiverGiftPrice = (TextView) findViewById(R.id.receiver_gift_price);
		new_receiver_data = (TextView) findViewById(R.id.new_receiver_data);
		receiver_layout = (LinearLayout) findViewById(R.id.receiver_layout);

		send_gift_layout = (LinearLayout) findViewById(R.id.send_gift_layout);
		leftTopLabel = (View) findViewById(R.id.left_top_label);

		receiverPriceTitle = (TextView) findViewById(R.id.receiver_price_title);
		limit_text = (TextView) findViewById(R.id.limit_text);

		titleLayout = (RelativeLayout) findViewById(R.id.rl_title_layout);

		leftButton = (ImageButton) findViewById(R.id.leftBtn);
		rightButton = (ImageButton) findViewById(R.id.rightBtn);

		swornSendGift = (LinearLayout) findViewById(R.id.sworn_send_gift);
		swornIcon1Layout = (LinearLayout) findViewById(R.id.sworn_icon1_layout);
		swornIcon2Layout = (LinearLayout) findViewById(R.id.sworn_icon2_layout);
		swornIcon3Layout = (LinearLayout) findViewById(R.id.sworn_icon3_layout);
		swornIcon4Layout = (LinearLayout) findViewById(R.id.sworn_icon4_layout);
		swornIcon5Layout = (LinearLayout) findViewById(R.id.sworn_icon5_layout);

		swornIcon1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon1);
		swornIcon2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon2);
		swornIcon3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon3);
		swornIcon4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon4);
		swornIcon5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon5);

		swornIcon1Cover = (ImageView) findViewById(R.id.sworn_icon1_cover);
		swornIcon2Cover = (ImageView) findViewById(R.id.sworn_icon2_cover);
		swornIcon3Cover = (ImageView) findViewById(R.id.sworn_icon3_cover);
		swornIcon4Cover = (ImageView) findViewById(R.id.sworn_icon4_cover);
		swornIcon5Cover = (ImageView) findViewById(R.id.sworn_icon5_cover);

		swornIcon1Text = (TextView) findViewById(R.id.sworn_icon1_text);
		swornIcon2Text = (TextView) findViewById(R.id.sworn_icon2_text);
		swornIcon3Text = (TextView) findViewById(R.id.sworn_icon3_text);
		swornIcon4Text = (TextView) findViewById(R.id.sworn_icon4_text);
		swornIcon5Text = (TextView) findViewById(R.id.sworn_icon5_text);

		buttonText = (TextView) findViewById(R.id.button_text);
		sendNotice = (TextView) findViewById(R.id.send_gift_notice);
		discountLayout = (LinearLayout) findViewById(R.id.discount_layout);
		discountTime = (TextView) findViewById(R.id.discount_time);
		discountText = (TextView) findViewById(R.id.tv_discount);
		limitNumText = (TextView) findViewById(R.id.limitNumTv);
		limitLayout = (LinearLayout) findViewById(R.id.limitLl);
		topView = (ImageView) findViewById(R.id.topViewIv);
		centerView = (RelativeLayout) findViewById(R.id.centerViewRl);
		closeView = (AutoBgImageView) findViewById(R.id.closeIv);
		backgroundView = (View) findViewById(R.id.backgroundView);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomViewLl);
		// Guarded because not every inflated layout need contain this view; an empty listener
		// consumes taps that would otherwise reach backgroundView and dismiss the window.
		if(bottomLayout!=null){
			bottomLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Consumes the click so it does not reach the background view
				}
			});
		}
		// A title tap while a send waits for a receiver and none is chosen moves the pager forward
		// now and again one second later through SELECT_PAGE_NO_DELAY.
		if(titleLayout!=null){
			titleLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (pendingSwornSend) {
						if (TextUtils.isEmpty(App.swornGiftReceiverJid)) {
							pageView.showNextPage();
							// Cleared before the delayed message so further title taps do nothing
							// until the send button sets the flag again.
							pendingSwornSend = false;
							handler.sendEmptyMessageDelayed(
									SELECT_PAGE_NO_DELAY, 1000);
						}

					}
				}
			});
		}
	}

	public TextView getButtonText() {
		return buttonText;
	}

	/**
	 * Read-only view of a plaza gift: the send block is hidden and nothing below runs when the
	 * database has no gift with this id, leaving the previous contents in place.
	 */
	public void showGifts(PlazaGift gift, String recycleTag) {
		FamousIconHelper.hide(send_gift_layout);
		giftName.setText(gift.getName());

		Gifts cur = App.dbUtil.loadCurGiftById(gift.getId());
		if (cur != null) {
            // The description starts from a format string picked by money type and is replaced by
            // the stored gift's desc2 when that is non-empty.
            String str = App.ctx
                    .getString(R.string.plaza_gift_show_content);
            int drawable = R.drawable.yy_liwu_icon_jinbi;
            boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(cur.getMoneyType());
            String price = cur.getPrice();
            String boc = null;
            if (isYuanbao) {
                str = App.ctx
                        .getString(R.string.plaza_gift_show_content_yuanbao);
                drawable = R.drawable.yy_liwu_icon_yinbi;
            }
            // Format arguments are price, gift name and points in that order; for price "10", name
            // "Rose" and points "5" those three values fill the template.
            boc = String.format(str, price, gift.getName(), gift.getPoints());

            // A second lookup by the same id; only its desc2 matters here.
            if (!TextUtils.isEmpty(gift.getId())) {
            	Gifts gifts = App.dbUtil.loadCurGiftById(gift.getId());
            	if(gifts!=null) {
            		if (!TextUtils.isEmpty(gifts.getDesc2())) {
            			boc = gifts.getDesc2();
            		}
            	}
            }

            receiverGiftPrice.setText(price);
            setPriceDrawable(drawable, receiverGiftPrice, 1);
            new_receiver_data.setText(boc);

			// recycleTag is replaced only when a file id is present, so a gift without an image
			// keeps the earlier key and its image is cleared.
			if (!TextDateUtils.isBlank(gift.getFileid())) {
				this.recycleTag = recycleTag;
				String inUrl = App.getBareFileId(gift.getFileid());

                giftImage.loadImage(inUrl, false, 0.0f,
                        this.recycleTag, false, false, true);
			} else {
				giftImage.setImageBitmap(null);
			}

		}
	}

	/**
	 * Send mode for a single plaza gift with no paging; nothing except the name is updated if the
	 * database has no gift with this id.
	 */
	public void sendGifts(PlazaGift gift, final PopupWindow window) {
		FamousIconHelper.hide(receiver_layout);
		FamousIconHelper.hide(sendIndicator);
		giftName.setText(gift.getName());

		final Gifts cur = App.dbUtil.loadCurGiftById(gift.getId());
		if (cur != null) {

            // Unlike the list variant, this path sends no count request and leaves the send button
            // enabled for a limit gift.
            if (cur.isLimit()) {
                applyLimitStyle();
                FamousIconHelper.show(limitNumText);
            } else {
                applyNormalStyle();
                FamousIconHelper.hide(limitNumText);
            }

            // Discount text comes from the scale, and the time range is formatted as begin-end
            // from the two discount dates.
            if(cur.isDiscount()) {
                FamousIconHelper.show(discountLayout);
                discountText.setText(TextDateUtils.formatDiscount(cur.getDiscountScale()));
                discountTime.setText(DateUtil.formatDate(cur.getDiscountBegin())
                        + "-" + DateUtil.formatDate(cur.getDiscountEnd()));
            } else {
                FamousIconHelper.hide(discountLayout);
            }
			String str = App.ctx
					.getString(R.string.plaza_gift_show_content);
			int drawable = R.drawable.yy_liwu_icon_jinbi;
			boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(cur.getMoneyType());
			String price = cur.getPrice();
			String boc = null;
			if (isYuanbao) {
				str = App.ctx
						.getString(R.string.plaza_gift_show_content_yuanbao);
				drawable = R.drawable.yy_liwu_icon_yinbi;
			}
			boc = String.format(str, price, gift.getName(), gift.getPoints());

			if (!TextUtils.isEmpty(gift.getId())) {
				Gifts gifts = App.dbUtil.loadCurGiftById(gift.getId());
				if (gifts != null) {
					if (!TextUtils.isEmpty(gifts.getDesc2())) {
						boc = gifts.getDesc2();

					}

				}
			}

			giftPrice.setText(price);
			setPriceDrawable(drawable, giftPrice, 1);
			
			// Checking broadcast switches the button to the celebrity background, unchecking to
			// the yellow one; this replaces the background set by applyLimitStyle or
			// applyNormalStyle.
			broadcastCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						button_layout.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
					}else{
						button_layout.setBackgroundResource(R.drawable.yellow_button_selector);
					}
					
				}
			});
			
			// Only the exact string "true" counts as precious; any other value, empty or null
			// hides the broadcast option.
			if (!TextUtils.isEmpty(cur.getPrecious())&&cur.getPrecious().equals("true")) {
				broadcastCheckBox.setVisibility(View.VISIBLE);
			}else{
				broadcastCheckBox.setVisibility(View.GONE);
			}
			
			// Reports the checkbox state as the broadcast flag with isLimitWay false, then closes
			// the window if it is still showing.
			button_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					notifySendGift(cur, false);
					if (window != null && window.isShowing()) {

						window.dismiss();

					}

				}
			});

			closeView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (window != null && window.isShowing()) {

						window.dismiss();

					}

				}
			});

			backgroundView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (window != null && window.isShowing()) {
						window.dismiss();
					}

				}
			});

			receiverData.setText(boc);
			if (!TextDateUtils.isBlank(cur.getFileId())) {
				String inUrl = App.getBareFileId(cur.getFileId());
                giftImage.loadImage(inUrl, false, 0.0f,
                        recycleTag, false, false, true);
			} else {
				giftImage.setImageBitmap(null);
			}

			// For these gift ids a notice is shown and hideRunnable is scheduled 3000 ms later;
			// other ids leave sendNotice as it was.
			if ("251".equals(cur.getId()) || "252".equals(cur.getId())
					|| "253".equals(cur.getId()) || "571".equals(cur.getId())
					|| "406".equals(cur.getId())|| "407".equals(cur.getId())|| "408".equals(cur.getId()) || "574".equals(cur.getId())) {

				sendNotice.setVisibility(View.VISIBLE);
				handler.postDelayed(hideRunnable, 3000);
			}

		}

	}

	/**
	 * Paged send for sworn members: currentGift must be a valid index into gifts, and swornIcons
	 * drives the receiver slots. Receiver state starts empty, so the first send tap only asks for
	 * a member.
	 */
	public void sendSwornGifts(ArrayList<Gifts> gifts, int currentGift,
			final PopupWindow window, final ArrayList<Fellow> swornIcons, final String receive) {
		// Clearing the shared receiver first means a choice left over from an earlier window
		// cannot be sent without a new tap.
		App.swornGiftReceiverJid = null;
		pendingSwornSend = false;
		titleLayout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
		leftTopLabel.setVisibility(View.GONE);

		FamousIconHelper.hide(receiver_layout);
		FamousIconHelper.hide(giftImage);
		giftList2=gifts;
		Gifts curGift = giftList2.get(currentGift);
		curSendGifts = curGift;
		currentPosition = currentGift;
		// Marks the starting gift as selected so GiftListAdapter draws it highlighted; nothing
		// here clears isSelect on other entries.
		curSendGifts.isSelect = true;
		final int total = gifts.size();
		// For currentGift 0 in a list of 5 this shows "1/5".
		positionText = (currentGift + 1) + "/" + total;
		sendIndicator.setText(positionText);
		curGiftName = curGift.getName();
		giftName.setText(curGiftName);
		broadcastCheckBox.setClickable(true);

		FamousIconHelper.hide(limit_text); // gone
		button_layout.setEnabled(true);
		// Sworn sends start with the celebrity background; applyLimitState near the end can
		// replace it when the gift is a limit gift.
		button_layout.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);

		String price = curGift.getPrice();
		giftPrice.setText(price);
		isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(curGift.getMoneyType());
		moneyIconRes = R.drawable.yy_liwu_icon_jinbi;
		if (isYuanbao) {
			moneyIconRes = R.drawable.yy_liwu_icon_yinbi;
		}
		setPriceDrawable(moneyIconRes, giftPrice, 1); //图标

		// The database row is only an existence check; the text itself comes from the list entry's
		// desc2.
		Gifts gifts2 = App.dbUtil.loadCurGiftById(curGift.getId());
		if (gifts2 != null) {
			if (!android.text.TextUtils.isEmpty(curGift.getDesc2())) {
				curDesc = curGift.getDesc2();
			}
		}
		receiverData.setText(curDesc);  //礼物描述信息

		if (!TextUtils.isEmpty(curSendGifts.getPrecious())&&curSendGifts.getPrecious().equals("true")) {
			broadcastCheckBox.setVisibility(View.VISIBLE);
		}else{
			broadcastCheckBox.setVisibility(View.GONE);
		}

		String inUrl = App.getBareFileId(curSendGifts.getFileId());
        curGiftImage.loadImage(inUrl, false, 0.0f, recycleTag,
                false, false, true);  //赠送礼物的图片

		// Looked up here because the pager only exists in layouts used by the paged send modes.
		pageView = (PagedView) this.findViewById(R.id.new_pageView);


        // Both adapters share giftList2, so the strip and the pager show the same entries in the
        // same order.
        giftListView.setAdapter(new GiftListAdapter(giftList2, recycleTag));
		giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectGift(total, position);

            }
        });

		pageView.setAdapter(new PagedGiftAdapter(giftList2, recycleTag));
		pageView.setCurrentPage(currentGift);

        // Paging and strip taps both run through selectGift, which keeps curSendGifts, price,
        // label and indicator in step with the visible page.
        pageView.setOnPageChangeListener(new PagedView.OnPageChangeListener() {

            @Override
            public void onPageChanged(int prevPageIndex, int newPageIndex) {
                selectGift(total, newPageIndex);
            }

        });
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Covers a pager that has not been looked up; the first tap then only resets to
				// page 0 instead of moving.
				if(pageView==null){
					pageView = (PagedView) findViewById(R.id.new_pageView);
					pageView.setCurrentPage(0);
					return;
				}
				pageView.showPreviousPage();

			}
		});



		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(pageView==null) {
					pageView = (PagedView) findViewById(R.id.new_pageView);
					pageView.setCurrentPage(0);
					return;
				}
				pageView.showNextPage();

			}
		});



		// With no receiver chosen the tap turns on the pending state and blinks the title, then
		// returns; with one chosen it always reports curSendGifts with broadcast true and
		// isLimitWay false.
		button_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(App.swornGiftReceiverJid)) {
					pendingSwornSend = true;
					leftTopLabel.setVisibility(View.VISIBLE);
					titleLayout.setBackgroundResource(R.drawable.bomb_blink_bg);
					return;
				}

				// The receiver block is shown again just before the callback, after being hidden
				// when the window opened.
				FamousIconHelper.show(receiver_layout);
				if (sendCallback != null) {
					sendCallback.onSendGiftButtonClickCallback(curSendGifts,
							true, false);
				}

				if (window != null && window.isShowing()) {

					window.dismiss();

				}
			}

		});

		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (window != null && window.isShowing()) {

					window.dismiss();

				}

			}
		});

		backgroundView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (window != null && window.isShowing()) {

					window.dismiss();

				}

			}
		});

		// Entries 0 and 1 are read whenever the list is non-empty, so a non-empty list needs at
		// least two members.
		int iconCount = swornIcons.size();

		if (iconCount != 0) {
			swornIcon1Layout.setVisibility(View.VISIBLE);
			swornIcon2Layout.setVisibility(View.VISIBLE);

			swornIcon1Text.setText(swornIcons.get(0).getSeniority());
			swornIcon2Text.setText(swornIcons.get(1).getSeniority());

            swornIcon1.loadImage(App.getBareFileId(swornIcons
                    .get(0).getAvatar()), false, 100f, TAG);
            swornIcon2.loadImage(App.getBareFileId(swornIcons
                    .get(1).getAvatar()), false, 100f, TAG);

			// Slots 3 to 5 are filled or hidden by member count; for 3 members only slot 3 is
			// loaded and slots 4 and 5 are hidden.
			switch (iconCount) {
			case 2:
				swornIcon3Layout.setVisibility(View.GONE);
				swornIcon4Layout.setVisibility(View.GONE);
				swornIcon5Layout.setVisibility(View.GONE);

				break;
			case 3:
                swornIcon3.loadImage(App.getBareFileId(swornIcons
                        .get(2).getAvatar()), false, 100f, TAG);
				swornIcon3Text.setText(swornIcons.get(2).getSeniority());

				swornIcon3Layout.setVisibility(View.VISIBLE);
				swornIcon4Layout.setVisibility(View.GONE);
				swornIcon5Layout.setVisibility(View.GONE);

				break;

			case 4:
                swornIcon3.loadImage(App.getBareFileId(swornIcons
                        .get(2).getAvatar()), false, 100f, TAG);
                swornIcon4.loadImage(App.getBareFileId(swornIcons
                        .get(3).getAvatar()), false, 100f, TAG);
				swornIcon3Text.setText(swornIcons.get(2).getSeniority());
				swornIcon4Text.setText(swornIcons.get(3).getSeniority());

				swornIcon3Layout.setVisibility(View.VISIBLE);
				swornIcon4Layout.setVisibility(View.VISIBLE);
				swornIcon5Layout.setVisibility(View.GONE);

				break;

			case 5:
                swornIcon3.loadImage(App.getBareFileId(
                        swornIcons.get(2).getAvatar()), false, 100f,
                        TAG);
                swornIcon4.loadImage(App.getBareFileId(
                        swornIcons.get(3).getAvatar()), false, 100f,
                        TAG);
                swornIcon5.loadImage(App.getBareFileId(
                        swornIcons.get(4).getAvatar()), false, 100f,
                        TAG);
				swornIcon3Text.setText(swornIcons.get(2).getSeniority());
				swornIcon4Text.setText(swornIcons.get(3).getSeniority());
				swornIcon5Text.setText(swornIcons.get(4).getSeniority());

				swornIcon3Layout.setVisibility(View.VISIBLE);
				swornIcon4Layout.setVisibility(View.VISIBLE);
				swornIcon5Layout.setVisibility(View.VISIBLE);

				break;

			// Counts other than 2 to 5 leave slots 3 to 5 in whatever state an earlier call left
			// them.
			default:
				break;
			}

			// A tap always records the receiver and slot index; the label and delayed message
			// follow only while a send is waiting, so tapping before the send button just
			// preselects.
			swornIcon1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					App.swornGiftReceiverJid = swornIcons.get(0).getJID();
					curGiftName = swornIcons.get(0).getSeniority();

					swornTypeIndex = 1 ;

					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						// One second later PostHandler turns the pending flag back on and resets
						// the title background.
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}

				}
			});

			swornIcon2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					App.swornGiftReceiverJid = swornIcons.get(1).getJID();
					curGiftName = swornIcons.get(1).getSeniority();

					swornTypeIndex = 2 ;

					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}
			});

			swornIcon3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					App.swornGiftReceiverJid = swornIcons.get(2).getJID();
					curGiftName = swornIcons.get(2).getSeniority();

					swornTypeIndex = 3 ;

					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}
			});

			swornIcon4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					App.swornGiftReceiverJid = swornIcons.get(3).getJID();
					curGiftName = swornIcons.get(3).getSeniority();

					swornTypeIndex = 4 ;

					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}
			});

			swornIcon5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					App.swornGiftReceiverJid = swornIcons.get(4).getJID();
					curGiftName = swornIcons.get(4).getSeniority();

					swornTypeIndex = 5 ;

					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}
			});


            // Both this and the image load below sit inside the non-empty branch, so an empty
            // member list leaves the limit state and image untouched.
            applyLimitState(curGift);

			if( !TextDateUtils.isBlank(curGift.getFileId())){
			    String fileUrl = App.getBareFileId(curGift.getFileId());
                giftImage.loadImage(fileUrl, false, 0.0f, recycleTag, false, false, true);
			}else{
			    giftImage.setImageBitmap(null);
			}

		}
	}


	/**
	 * Paged send for marry guests; same flow as sendSwornGifts, except a non-empty receive limits
	 * which member may be picked, and the current user's own icon is hidden.
	 */
	public void sendMarryGifts(ArrayList<Gifts> gifts, int currentGift,
			final PopupWindow window, final ArrayList<MarrySendGiftInfo> infos, final String receive) {
		App.swornGiftReceiverJid = null;
		pendingSwornSend = false;
		titleLayout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
		leftTopLabel.setVisibility(View.GONE);
		FamousIconHelper.hide(receiver_layout);
		FamousIconHelper.hide(giftImage);
		giftList2 = gifts;

		Gifts curGift = giftList2.get(currentGift);
		curGift.isSelect = true;
		curSendGifts = curGift;
		currentPosition = currentGift;

		final int total = gifts.size();
		positionText = (currentGift + 1) + "/" + total;
		sendIndicator.setText(positionText);
		curGiftName = curGift.getName();
		giftName.setText(curGiftName);
		broadcastCheckBox.setClickable(true);

		FamousIconHelper.hide(limit_text); // gone
		// The button background is not reset here; the limit check near the end sets it through
		// applyLimitStyle or applyNormalStyle.
		button_layout.setEnabled(true);


		String price = curGift.getPrice();
		giftPrice.setText(price);
		isYuanbao = Gifts.MONEY_TYPE_YUANBAO
				.equals(curGift.getMoneyType());
		moneyIconRes = R.drawable.yy_liwu_icon_jinbi;
		if (isYuanbao) {
			moneyIconRes = R.drawable.yy_liwu_icon_yinbi;
		}
		setPriceDrawable(moneyIconRes, giftPrice, 1);

		Gifts gifts2 = App.dbUtil.loadCurGiftById(curGift.getId());
		if (gifts2 != null) {
			if (!android.text.TextUtils.isEmpty(curGift.getDesc2())) {
				curDesc = curGift.getDesc2();
			}
		}
		receiverData.setText(curDesc);
		if (!TextUtils.isEmpty(curSendGifts.getPrecious())&&curSendGifts.getPrecious().equals("true")) {
			broadcastCheckBox.setVisibility(View.VISIBLE);
		}else{
			broadcastCheckBox.setVisibility(View.GONE);
		}
		String inUrl = App.getBareFileId(curSendGifts.getFileId());
        curGiftImage.loadImage(inUrl, false, 0.0f, recycleTag,
                false, false, true);

		pageView = (PagedView) this.findViewById(R.id.new_pageView);


        giftListView.setAdapter(new GiftListAdapter(giftList2, recycleTag));
        giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectGift(total, position);

            }
        });

        pageView.setAdapter(new PagedGiftAdapter(giftList2, recycleTag));
		pageView.setCurrentPage(currentGift);

        // This listener updates the header, limit state and button style itself instead of
        // calling selectGift.
        pageView.setOnPageChangeListener(new PagedView.OnPageChangeListener() {
			
			@Override
			public void onPageChanged(int prevPageIndex, int newPageIndex) {
				// A gift in category REAL_GIFT forces broadcast on and locks the checkbox; other
				// gifts only unlock it and keep its checked state.
				Gifts gifts = giftList2.get(newPageIndex);
				if (gifts.getCategoryId().equals("REAL_GIFT")) {
					broadcastCheckBox.setClickable(false);
					broadcastCheckBox.setChecked(true);
				}else{
					broadcastCheckBox.setClickable(true);
				}

				
				
				curSendGifts = gifts;
				curGiftName = gifts.getName();
				applyLimitState(gifts);
				// Used only to check that the database knows this gift; the description is read
				// from the list entry.
				Gifts gifts2 = App.dbUtil.loadCurGiftById(gifts.getId());
				int total = giftList2.size();
				String text = (newPageIndex + 1) + "/" + total;
				sendIndicator.setText(text);
				giftName.setText(curGiftName);

				String price = gifts.getPrice();
				giftPrice.setText(price);
				int moneyIconRes = R.drawable.yy_liwu_icon_jinbi;
				boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO
						.equals(gifts.getMoneyType());
				if (isYuanbao) {
					moneyIconRes = R.drawable.yy_liwu_icon_yinbi;
				}
				setPriceDrawable(moneyIconRes, giftPrice, 1);
				// A local here, so a page with no description shows empty text instead of keeping
				// the previous page's.
				String curDesc = "";

				if (gifts2 != null) {
					if (!android.text.TextUtils.isEmpty(gifts.getDesc2())) {
						curDesc = gifts.getDesc2();
					}
				}

				if (!TextUtils.isEmpty(curSendGifts.getPrecious())&&curSendGifts.getPrecious().equals("true")) {
					broadcastCheckBox.setVisibility(View.VISIBLE);
				}else{
					broadcastCheckBox.setVisibility(View.GONE);
				}
				receiverData.setText(curDesc);
				
			}
			
		});
		// No null check is needed because pageView was assigned above before these listeners were
		// attached.
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pageView.showPreviousPage();

			}
		});

		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pageView.showNextPage();

			}
		});
		
		// Same receiver rule as the sworn send: with no receiver chosen it only switches to the
		// pending state.
		button_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(App.swornGiftReceiverJid)) {
					pendingSwornSend = true;
					leftTopLabel.setVisibility(View.VISIBLE);
					titleLayout.setBackgroundResource(R.drawable.bomb_blink_bg);
					return;
				}
				if (sendCallback != null) {
					sendCallback.onSendGiftButtonClickCallback(curSendGifts,
							true, false);
				}
				if (window != null && window.isShowing()) {

					window.dismiss();

				}

			}
		});

		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (window != null && window.isShowing()) {

					window.dismiss();

				}

			}
		});

		backgroundView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (window != null && window.isShowing()) {

					window.dismiss();

				}

			}
		});

		// Slots 1 and 2 are filled without checking the count, so infos needs at least two
		// entries.
		int iconCount = infos.size();

		swornIcon1Layout.setVisibility(View.VISIBLE);
		swornIcon2Layout.setVisibility(View.VISIBLE);

		swornIcon1Text.setText(infos.get(0).getUserNick());
		swornIcon2Text.setText(infos.get(1).getUserNick());

        swornIcon1.loadImage(App.getBareFileId(infos.get(0).getUserAvatar()), false, 100f, TAG);
        swornIcon2.loadImage(App.getBareFileId(infos.get(1).getUserAvatar()), false, 100f, TAG);
		// The icon matching the current user's jid is hidden so a user cannot pick themselves.
		if (!TextUtils.isEmpty(infos.get(0).getUserJid())&&infos.get(0).getUserJid().equals(App.myVcard.getJid())) {
			swornIcon1Layout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(infos.get(1).getUserJid())&&infos.get(1).getUserJid().equals(App.myVcard.getJid())) {
			swornIcon2Layout.setVisibility(View.GONE);
		}

		switch (iconCount) {
		case 2:
			
			swornIcon3Layout.setVisibility(View.GONE);
			swornIcon4Layout.setVisibility(View.GONE);
			swornIcon5Layout.setVisibility(View.GONE);

			break;
		case 3:
			
            swornIcon3.loadImage(App.getBareFileId(infos.get(2).getUserAvatar()), false, 100f, TAG);
			
			swornIcon3Text.setText(infos.get(2).getUserNick());

			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.GONE);
			swornIcon5Layout.setVisibility(View.GONE);

			break;

		case 4:

            swornIcon3.loadImage(App.getBareFileId(infos.get(2).getUserAvatar()), false, 100f, TAG);
            swornIcon4.loadImage(App.getBareFileId(infos.get(3).getUserAvatar()), false, 100f, TAG);

			swornIcon3Text.setText(infos.get(2).getUserNick());
			swornIcon4Text.setText(infos.get(3).getUserNick());

			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.VISIBLE);
			swornIcon5Layout.setVisibility(View.GONE);

			break;

		case 5:

            swornIcon3.loadImage(App.getBareFileId(infos.get(2).getUserAvatar()), false, 100f, TAG);
            swornIcon4.loadImage(App.getBareFileId(infos.get(3).getUserAvatar()), false, 100f, TAG);
            swornIcon5.loadImage(App.getBareFileId(infos.get(4).getUserAvatar()), false, 100f, TAG);

			swornIcon3Text.setText(infos.get(2).getUserNick());
			swornIcon4Text.setText(infos.get(3).getUserNick());
			swornIcon5Text.setText(infos.get(4).getUserNick());

			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.VISIBLE);
			swornIcon5Layout.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}

		swornIcon1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				App.swornGiftReceiverJid = infos.get(0).getUserJid();
				curGiftName = infos.get(0).getUserNick();

				// With receive empty any member may be picked; otherwise only the member whose jid
				// equals receive passes, and any other tap shows a toast, yet the jid stays stored
				// as the receiver either way.
				if(TextUtils.isEmpty(receive)||App.swornGiftReceiverJid.equals(receive))
				{
					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}else{
					Toast.makeText(App.ctx, App.ctx.getString(R.string.session_from_you), Toast.LENGTH_SHORT).show();
				}

			}
		});

		swornIcon2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				App.swornGiftReceiverJid = infos.get(1).getUserJid();
				curGiftName = infos.get(1).getUserNick();
				if(TextUtils.isEmpty(receive)||App.swornGiftReceiverJid.equals(receive))
				{
					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}else{
					Toast.makeText(App.ctx, App.ctx.getString(R.string.session_from_you), Toast.LENGTH_SHORT).show();
				}
			}
		});

		swornIcon3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				App.swornGiftReceiverJid = infos.get(2).getUserJid();
				curGiftName = infos.get(2).getUserNick();
				if(TextUtils.isEmpty(receive)||App.swornGiftReceiverJid.equals(receive))
				{
					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}else{
					Toast.makeText(App.ctx, App.ctx.getString(R.string.session_from_you), Toast.LENGTH_SHORT).show();
				}
			}
		});

		swornIcon4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				App.swornGiftReceiverJid = infos.get(3).getUserJid();
				curGiftName = infos.get(3).getUserNick();
				if(TextUtils.isEmpty(receive)||App.swornGiftReceiverJid.equals(receive))
				{
					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}else{
					Toast.makeText(App.ctx, App.ctx.getString(R.string.session_from_you), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		swornIcon5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				App.swornGiftReceiverJid = infos.get(4).getUserJid();
				curGiftName = infos.get(4).getUserNick();
				if(TextUtils.isEmpty(receive)||App.swornGiftReceiverJid.equals(receive))
				{
					if (pendingSwornSend) {
						pendingSwornSend = false;
						leftTopLabel.setVisibility(View.VISIBLE);
						leftTopLabel.setBackgroundResource(R.drawable.gift_icon_draw);
						handler.sendEmptyMessageDelayed(SELECT_RESULT_PAGE_NO_DELAY, 1000);
					}
				}else{
					Toast.makeText(App.ctx, App.ctx.getString(R.string.session_from_you), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// A limit gift asks for its remaining count by broadcast and disables sending; a custom
		// gift that is not limited relabels the button for editing.
		if (curGift.isLimit()) {
			applyLimitStyle();
			Intent intent=new Intent(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			intent.putExtra("id", curGift.getId());
			App.ctx.sendBroadcast(intent);
			button_layout.setEnabled(false);
			FamousIconHelper.show(limit_text);
		}else{
			applyNormalStyle();
			FamousIconHelper.hide(limit_text);
			button_layout.setEnabled(true);
			if (curGift.isCustomGift()) {
				buttonText.setText(R.string.string_edit_gift);
			}
		}

		if (!TextDateUtils.isBlank(curGift.getFileId())) {
			String fileUrl = App.getBareFileId(curGift.getFileId());

            giftImage.loadImage(fileUrl, false, 0.0f, recycleTag,
                    false, false, true);

		} else {
			giftImage.setImageBitmap(null);
		}

	}

	/**
	 * Send mode over a gift list without member selection: only currentGift is shown and sent, and
	 * swornGift is passed on as the isLimitWay flag of the callback.
	 */
	public void sendGifts(ArrayList<Gifts> gifts, int currentGift,
			final PopupWindow window, final boolean swornGift) {

		FamousIconHelper.hide(receiver_layout);
		FamousIconHelper.show(giftImage);
		giftList2 = gifts;
		final Gifts curGift = giftList2.get(currentGift);
		curSendGifts = curGift;
		String curGiftName = curGift.getName(); // 获取当前礼物名字
		giftName.setText(curGiftName);   //礼物名字填写

		// The broadcast carries the gift id under "id" and the button stays disabled here;
		// updateLimitGiftsRemainder is the method that fills limit_text with a remaining count.
		if (curGift.isLimit()) {
			applyLimitStyle();
			FamousIconHelper.show(limitNumText);
			Intent intent=new Intent(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			intent.putExtra("id", curGift.getId());
			App.ctx.sendBroadcast(intent);
			button_layout.setEnabled(false);
		} else{
			applyNormalStyle();
			FamousIconHelper.hide(limitNumText);
			button_layout.setEnabled(true);
		}

		if(curGift.isDiscount()) {
			FamousIconHelper.show(discountLayout);
			discountText.setText(TextDateUtils.formatDiscount(curGift.getDiscountScale()));
			discountTime.setText(DateUtil.formatDate(curGift.getDiscountBegin())
					+ "-" + DateUtil.formatDate(curGift.getDiscountEnd()));
		} else {
			FamousIconHelper.hide(discountLayout);
		}
		String str = App.ctx.getString(R.string.plaza_gift_show_content);
		int drawable = R.drawable.yy_liwu_icon_jinbi;
		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(curGift
				.getMoneyType());
		String price = curGift.getPrice();
		String boc = null;
		if (isYuanbao) {
			str = App.ctx.getString(R.string.plaza_gift_show_content_yuanbao);
			drawable = R.drawable.yy_liwu_icon_yinbi;
		}
		boc = String.format(str, price, curGift.getName(), curGift.getPoints());

		// Unlike the plaza variants, desc2 is taken from the list entry directly without a
		// database lookup.
		if (!TextUtils.isEmpty(curGift.getDesc2())) {
			boc = curGift.getDesc2();
		}

		giftPrice.setText(price);
		setPriceDrawable(drawable, giftPrice, 1);
		broadcastCheckBox.setClickable(true);
		if (!TextUtils.isEmpty(curGift.getPrecious())&&curGift.getPrecious().equals("true")) {
			broadcastCheckBox.setVisibility(View.VISIBLE);	 // 礼物的勾选版块
		}else{
			broadcastCheckBox.setVisibility(View.GONE);
		}

		// The broadcast flag comes from the checkbox at the moment of the tap, not from when the
		// window was filled.
		button_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				notifySendGift(curGift, swornGift);

				if (window != null && window.isShowing()) {

					window.dismiss();

				}

			}

		});

		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (window != null && window.isShowing()) {

					window.dismiss();

				}
			}
		});

		backgroundView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (window != null && window.isShowing()) {

					window.dismiss();

				}

			}
		});
		// REAL_GIFT is checked last, so its fixed text wins over both the formatted template and
		// desc2.
		String temp = curGift.getCategoryId();
		if (temp.equals("REAL_GIFT")) {
			boc = this.getContext().getString(R.string.get_a_real_gift);

		}

		receiverData.setText(boc);
		
		
		if (!TextDateUtils.isBlank(curGift.getFileId())) {
            String fileId = App.getBareFileId(curGift.getFileId());
            giftImage.loadImage(fileId, false, 0f, recycleTag,
                    false, false, true);


        } else {
			giftImage.setImageBitmap(null);
		}
		// Same id list and 3000 ms delay as the plaza-gift send path.
		if ("251".equals(curGift.getId()) || "252".equals(curGift.getId())
				|| "253".equals(curGift.getId()) || "571".equals(curGift.getId())
				|| "406".equals(curGift.getId())|| "407".equals(curGift.getId())|| "408".equals(curGift.getId())|| "574".equals(curGift.getId())) {

			sendNotice.setVisibility(View.VISIBLE);
			handler.postDelayed(hideRunnable, 3000);
		}

	}

	/**
	 * Single exit for the checkbox-driven sends; without a callback nothing is reported.
	 */
	private void notifySendGift(Gifts gifts, boolean isLimitWay) {
		if (sendCallback != null) {
			sendCallback.onSendGiftButtonClickCallback(gifts,
					broadcastCheckBox.isChecked(), isLimitWay);
		}
	}

	public void setSendGiftButtonClickCallback(SendGiftCallback callback) {
		sendCallback = callback;
	}

	// Message codes handled by PostHandler
	private static final int SELECT_PAGE_NO_DELAY = 0;
	/**
	 * SELECT_PAGE_NO_DELAY advances the pager; SELECT_RESULT_PAGE_NO_DELAY re-arms the pending
	 * send and restores the title background.
	 */
	private static final int SELECT_RESULT_PAGE_NO_DELAY = 1;

	/**
	 * Static nested class holding an explicit reference to the view, so messages act on whichever
	 * instance created the handler.
	 */
	private static class PostHandler extends Handler {

		private final GiftPopWindow outerObj;

		public PostHandler(GiftPopWindow obj) {
			outerObj = obj;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SELECT_PAGE_NO_DELAY:
				// pageView must already be set, which holds once a paged send method has run.
				outerObj.pageView.showNextPage();
				break;

			case SELECT_RESULT_PAGE_NO_DELAY:
				// Turning the flag back on after an icon tap means the next title tap can still
				// advance the pager if no receiver is stored.
				outerObj.pendingSwornSend = true;
				outerObj.titleLayout
						.setBackgroundResource(R.drawable.gift_bomb_bg_1);

				break;

			default:
				break;
			}
		}

	}

	/**
	 * Shared by strip taps and page changes; total is passed in but the indicator is rebuilt from
	 * giftList2.size().
	 */
	private void selectGift(int total, int position) {

		// A null entry stops everything, so neither the indicator nor currentPosition changes.
		if (giftList2.get(position)== null) {
			return;
		}
			
			Gifts gifts = giftList2.get(position);
			String idnumberstring = gifts.getId();
			// A gift without an id is not selectable; the pager steps past it toward the direction
			// of travel, for example from position 2 to 3 it calls showNextPage.
			if (TextUtils.isEmpty(idnumberstring)) {
				if (position > currentPosition)
					pageView.showNextPage();
				else
					pageView.showPreviousPage();

			} else {
				// Limit gifts disable the button and request their count; others re-enable it and
				// pick the celebrity or yellow background by isMingren.
				curSendGifts = gifts;
				if (gifts.isLimit()) {
					Intent intent=new Intent(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
					intent.putExtra("id", gifts.getId());
					App.ctx.sendBroadcast(intent);
					button_layout.setEnabled(false);
					FamousIconHelper.show(limit_text);
					button_layout.setBackgroundResource(R.drawable.gift_botton_limit_selector);
				}else{
					FamousIconHelper.hide(limit_text);
					button_layout.setEnabled(true);
					if(gifts.isMingren())
						button_layout.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
					else
						button_layout.setBackgroundResource(R.drawable.yellow_button_selector);
				}
				if (!TextUtils.isEmpty(gifts.getPrecious())&&gifts.getPrecious().equals("true")) {
					broadcastCheckBox.setVisibility(View.VISIBLE);
				}else{
					broadcastCheckBox.setVisibility(View.GONE);
				}
				String name = gifts.getName();
				giftName.setText(name);

				String str = App.ctx
						.getString(R.string.plaza_gift_show_content);
				int drawable = R.drawable.yy_liwu_icon_jinbi;
				boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(gifts
						.getMoneyType());
				String price = gifts.getPrice();
				String boc = null;
				if (isYuanbao) {
					str = App.ctx
							.getString(R.string.plaza_gift_show_content_yuanbao);
					drawable = R.drawable.yy_liwu_icon_yinbi;
				}

				boc = String
						.format(str, price, gifts.getName(), gifts.getPoints());

				if (!TextUtils.isEmpty(gifts.getDesc2())) {
					boc = gifts.getDesc2();
				}
				// The label and title are reset on every selection so a receiver marker from an
				// earlier pick is not left on a different gift.
				leftTopLabel.setVisibility(View.GONE);
				titleLayout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
				if (gifts.isLimit()) {
					leftTopLabel.setVisibility(View.VISIBLE);
					leftTopLabel.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
				}
				giftPrice.setText(price);
				setPriceDrawable(drawable, giftPrice, 1);
				receiverData.setText(boc);

				// Updated only for gifts with an id, so skipped entries never become the reference
				// point for direction.
				currentPosition = position;
				updateIndicator(position);
			}
	}

	private void updateIndicator(int position) {

		String indicator = (position + 1) + "/" + giftList2.size();
		sendIndicator.setText(indicator);

	}
	/**
	 * Sets a 16 dp square icon; where 1 places it left of the text, 2 right, and any other value
	 * changes nothing.
	 */
	final void setPriceDrawable(int drawable, TextView textView, int where) {
		Drawable drawableEntity = App.ctx.getResources().getDrawable(drawable);
		drawableEntity.setBounds(0, 0, App.dip2px(App.ctx, 16), App.dip2px(
				App.ctx, 16));
		if (where == 1)
			textView.setCompoundDrawables(drawableEntity, null, null, null);

        else if (where == 2)
            textView.setCompoundDrawables(null, null, drawableEntity, null);


	}

	private PagedView.OnPageChangeListener pageListener = new PagedView.OnPageChangeListener() {
		
		@Override
		public void onPageChanged(int page1, int page2) {
		}
	};
	private static final int modeOne = 1;
	private static final int modeTwo = 2;
	
	
	/**
	 * Read-only honor view with price fields and send block hidden; a null honor leaves name, text
	 * and image as they were.
	 */
	public void showOrgHonor(OrgHonor orgHonor) {
		FamousIconHelper.hide(send_gift_layout);
		FamousIconHelper.hide(receiverGiftPrice);
		FamousIconHelper.hide(receiverPriceTitle);
		titleLayout.setBackgroundResource(R.drawable.gift_bomb_bg_2);

		if (orgHonor != null) {

			giftName.setText(orgHonor.getName());

			new_receiver_data.setText(orgHonor.getDesc());

			if (!TextDateUtils.isBlank(orgHonor.getFileid())) {
				String fileId = App.getBareFileId(orgHonor.getFileid());
				// Uses the shorter loadImage overload, unlike the gift paths which pass the extra
				// flags.
				giftImage.loadImage(fileId, false, 0f, recycleTag);
			} else {
				giftImage.setImageBitmap(null);
			}

		}
	}
	public void showMedalHonor(ALMedal alMedal){
		FamousIconHelper.hide(send_gift_layout);
		FamousIconHelper.hide(receiverGiftPrice);
		FamousIconHelper.hide(receiverPriceTitle);
		titleLayout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
		if(alMedal!=null){
			giftName.setText(alMedal.getName());
			// Format arguments are condition, exp and glamour value in that order.
			String desc=String.format(App.ctx.getString(R.string.string_medal_detail),
					alMedal.getCondition(),alMedal.getExp(),alMedal.getGlmour());
			new_receiver_data.setText(desc);
			if(!TextDateUtils.isBlank(alMedal.getAvatar())){
				String fileId = App.getBareFileId(alMedal.getAvatar());
                giftImage.loadImage(fileId, false, 0f,
                        recycleTag, false, false, false);
			}else{
				giftImage.setImageBitmap(null);
			}
		}
	}
	/**
	 * Read-only plaza gift view; price comes from gold, or from yuanbao when the money type
	 * matches, and desc2 from the database replaces the template when present.
	 */
	public void showPlazaGifts(PlazaGift plazaGifts) {
		FamousIconHelper.hide(send_gift_layout);
		FamousIconHelper.hide(receiverPriceTitle);
		titleLayout.setBackgroundResource(R.drawable.gift_bomb_bg_2);

		giftName.setText(plazaGifts.getName());

		if (!TextDateUtils.isBlank(plazaGifts.getFileid())) {
			String fileId = App.getBareFileId(plazaGifts.getFileid());
            giftImage.loadImage(fileId, false, 0f, recycleTag,
                    false, false, true);
		} else {
			giftImage.setImageBitmap(null);
		}

		String str = App.ctx.getString(R.string.plaza_gift_show_content);
		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(plazaGifts
				.getMoneyType());
		String price = plazaGifts.getGold();
		if (isYuanbao) {
			str = App.ctx
					.getString(R.string.plaza_gift_show_content_yuanbao);
			price = plazaGifts.getYuanbao();
		}
		String boc = String.format(str, price, plazaGifts.getName(),
				plazaGifts.getPoints());

		if (!TextUtils.isEmpty(plazaGifts.getId())) {
			Gifts gifts = App.dbUtil.loadCurGiftById(plazaGifts
					.getId());
			if (gifts != null) {
				if (!TextUtils.isEmpty(gifts.getDesc2())) {
					boc = gifts.getDesc2();

				}

			}
		}

		new_receiver_data.setText(boc);
	}

	/**
	 * Receives the gift, the broadcast flag and isLimitWay; sworn and marry sends always pass
	 * broadcast true.
	 */
	public interface SendGiftCallback {
		void onSendGiftButtonClickCallback(Gifts gifts, boolean broadcast,
				boolean isLimitWay);
	}

	/**
	 * Static so code without an instance can update the count; it writes into the limit_text of
	 * the most recently inflated view and does nothing before any view exists.
	 */
	public static void updateLimitGiftsRemainder(String remainder){
		if (limit_text != null) {
			String s2=String.format(App.ctx.getString(R.string.string_limit_gift_remain), remainder);
			limit_text.setText(s2);
		}
	}

	/**
	 * Runs when a PopupWindow that has this view as its dismiss listener closes, freeing the
	 * images loaded under recycleTag.
	 */
	@Override
	public void onDismiss() {
		doRecycle();
	}
	/**
	 * doRecycle and doRecycleSelected both reset state and differ only in the boolean passed to
	 * the cache's recycle call.
	 */
	public void doRecycle(){
		resetState();
		App.getApplication(App.ctx).getBitmapCache().recycle(true, recycleTag);
	}
	public void doRecycleSelected(){
		resetState();
		App.getApplication(App.ctx).getBitmapCache().recycle(false, recycleTag);
	}
	public interface SwornIconClickListener {
		void onSwornIconClick(View v, ShowMainZoneItemInfo info,
				boolean isMine);
	}

	/**
	 * -1 means no label and leaves the label as it was.
	 */
	public void showLable(int resId) {
		if (resId != -1) {
			leftTopLabel.setVisibility(View.VISIBLE);
			leftTopLabel.setBackgroundResource(resId);
		}
	}
	/**
	 * Drops the gift list reference and clears both backgrounds; a later selectGift on this
	 * instance needs a send method to set giftList2 again.
	 */
	private void resetState(){
		giftList2 = null;
		if (leftTopLabel != null)
			leftTopLabel.setBackgroundDrawable(null);
		if (titleLayout!=null) {
			titleLayout.setBackgroundDrawable(null);
		}
	}

	/**
	 * Besides the backgrounds, shows the limit block; applyNormalStyle hides it.
	 */
	private void applyLimitStyle(){
        topView.setBackgroundResource(R.drawable.yy_liwu_tanchuang_xianliang_bg0);
        centerView.setBackgroundResource(R.drawable.yy_liwu_tanchuang_xianliang_bg1);
        button_layout.setBackgroundResource(R.drawable.yy_liwu_tanchuang_xianliang_bg2);
		limitLayout.setVisibility(View.VISIBLE);

	}
	private void applyNormalStyle(){
        topView.setBackgroundResource(R.drawable.yy_liwu_tanchuang_putong_bg0);
        centerView.setBackgroundResource(R.drawable.yy_liwu_tanchuang_putong_bg1);
        button_layout.setBackgroundResource(R.drawable.yy_liwu_tanchuang_putong_bg2);
		limitLayout.setVisibility(View.GONE);


	}

	/**
	 * Used where the send button must follow the limit flag: a limit gift requests its count and
	 * disables sending, any other gift hides the count and enables it.
	 */
	private void applyLimitState(Gifts gift){
		if (gift.isLimit()) {
			applyLimitStyle();
			Intent intent=new Intent(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			intent.putExtra("id", gift.getId());
			App.ctx.sendBroadcast(intent);
			button_layout.setEnabled(false);
			FamousIconHelper.show(limit_text);
		}else{
			applyNormalStyle();
			FamousIconHelper.hide(limit_text);
			button_layout.setEnabled(true);
		}
	}

	/**
	 * Adapter for the thumbnail strip; getItem and getItemId return fixed placeholders, so callers
	 * must index giftList themselves.
	 */
	private class GiftListAdapter extends BaseAdapter {
		private ArrayList<Gifts> giftList = new ArrayList<Gifts>();
		private String recycleTag;
		
		public GiftListAdapter(ArrayList<Gifts> list, String recycleTag) {
			this.giftList = list;
			this.recycleTag=recycleTag;

		}

		@Override
		public int getCount() {
			return this.giftList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Gifts gifts = this.giftList.get(position);
			GiftSlotView slotView;
			// Recycled views are cast to GiftSlotView, which holds because this adapter only
			// creates GiftSlotView items.
			if (convertView == null) {
				slotView = new GiftSlotView(App.ctx);
			} else {
				slotView = (GiftSlotView) convertView;
			}
			// The selected state comes from each gift's isSelect, set when a paged send method
			// opens.
			slotView.setSelectedState(gifts.isSelect);
			slotView.setRecycleTag(recycleTag);
			slotView.setImageUrl(gifts.getFileId());

			return slotView;
		}

	}

	/**
	 * Pager adapter over the same list; unlike the strip it does not apply the selected state.
	 */
	private class PagedGiftAdapter extends PagedAdapter {

		private ArrayList<Gifts> giftList = new ArrayList<Gifts>();
		private String recycleTag;

		public PagedGiftAdapter(ArrayList<Gifts> list, String recycleTag) {
			super();
			this.giftList = list;
			this.recycleTag = recycleTag;
		}

		@Override
		public int getCount() {
			return this.giftList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Gifts gifts = this.giftList.get(position);
			GiftSlotView slotView;
			if (convertView == null) {
				// The recycle tag is passed at creation and set again below, so reused views pick
				// up the current tag.
				slotView = new GiftSlotView(App.ctx, recycleTag);
			} else {
				slotView = (GiftSlotView) convertView;
			}
			slotView.setRecycleTag(recycleTag);
			slotView.setImageUrl(gifts.getFileId());

			return slotView;
		}
	}

	/**
	 * Sends the chosen sworn gift once a receiver has been picked: always announced, as the send
	 * button does, with isLimitWay passed through.
	 */
	final void sendGift(Gifts gift, boolean isLimitWay) {
		// Cleared first so a title tap after this send does not advance the pager.
		pendingSwornSend = false;
		if (sendCallback != null && gift != null) {
			sendCallback.onSendGiftButtonClickCallback(gift, true, isLimitWay);
		}
	}
}
