/*
 * Builds a purchase screen: onCreate wires the views, registers resultReceiver for the price-list
 * and use-protect result broadcasts, then sends the price request through IqRequests.
 * showPriceList turns protectList into clickable rows in contentLayout, each tagged with its
 * ProtectInfo. A row click opens a confirm dialog through showEnableDialog, and requestUseProtect
 * sends the chosen item's id as a broadcast. Package-private members such as protectList,
 * showPriceList, requestUseProtect and showRechargeDialog are what the receiver and dialog
 * listener objects created here are handed access to through this activity. The receiver is
 * unregistered in onDestroy.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.calnovan.IqRequests;

public class OpenGuardActivity extends TitleBarActivity {

	private TextView titleView;
	private MoneyBannerView moneyBanner;

	private NetworkedCacheableImageView propIconView;
	private TextView propNameView;
	private TextView propNameDescView;
	private TextView descContentView;
	private LinearLayout contentLayout;
	/**
	 * Target user id, read from the "jid" intent extra in initViews; it stays null if the extra is
	 * absent.
	 */
	String jid;

	/**
	 * Never null, and nothing in this class adds to it; showPriceList renders whatever it holds at
	 * the time of the call.
	 */
	ArrayList<ProtectInfo> protectList = new ArrayList<ProtectInfo>();

	/**
	 * Equals 2,592,000, which is 30 days counted in seconds; durations are divided by this to get
	 * whole months.
	 */
	private long monthMillis = 30 * 24 * 60 * 60l;
	/**
	 * Equals 604,800, which is 7 days counted in seconds, used as the divisor for whole weeks.
	 */
	private long weekMillis = 7 * 24 * 60 * 60l;
	
	/**
	 * Holds the current confirm dialog so that showEnableDialog can dismiss it before opening
	 * another.
	 */
	AlertDialogUtil dialog = null;
	ProtectInfo selectedInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "TitleBarActivity");
		setContentLayout(R.layout.activity_open_guard);

		initViews();
		initListeners();
		registerResultReceiver();
		// The receiver is registered on the line before this request, so a result that arrives
		// fast is not lost.
		IqRequests.getNagualPrice();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		jid = this.getIntent().getStringExtra("jid");
		hideTitleBar();
		titleView = (TextView)findViewById(R.id.title_bar);
		titleView.setText("开通爱护");
		moneyBanner = (MoneyBannerView) findViewById(R.id.money_banner);
		propIconView = (NetworkedCacheableImageView) findViewById(R.id.props_buy_prop_icon_imageview);
		propNameView = (TextView) findViewById(R.id.props_buy_prop_name_textview);
		propNameDescView = (TextView) findViewById(R.id.props_buy_prop_name_desc_textview);
		contentLayout = (LinearLayout) findViewById(R.id.props_buy_prop_content_view);
		descContentView = (TextView) findViewById(R.id.props_buy_desc_content_textview);

		propNameDescView.setText("爱护是一种荣誉，快去爱护吧！");
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {
		findViewById(R.id.view_back).setOnClickListener(this);
	}

	/**
	 * 注册广播
	 */
	private void registerResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_REQUEST_USE_PROTECT_RESULT);
		registerReceiver(resultReceiver, filter);
	}

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver resultReceiver = new OpenGuardReceiver(this);

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.view_back:
			finish();
			break;
		}
	}

	/**
	 * 显示价格列表
	 */
	final void showPriceList() {
		// Rows are appended to contentLayout without clearing it first, so each call adds a full
		// new set of rows.
		if(protectList != null && protectList.size() > 0) {
			if(!TextUtils.isEmpty(protectList.get(0).getPropFileId())) {
			}
			int i = 0;
			for(ProtectInfo info: protectList) {
				i ++;
				View listItem = App.layoutinflater.inflate(R.layout.props_buy_prop_item_view, null);
				FrameLayout priceContentView = (FrameLayout)listItem.findViewById(R.id.props_buy_prop_item_price_view);
				TextView noSaveTextView = (TextView)listItem.findViewById(R.id.props_buy_prop_item_avg_textview);
				TextView saveTextView = (TextView)listItem.findViewById(R.id.props_buy_prop_item_save_textview);
				TextView priceTextView = (TextView)listItem.findViewById(R.id.props_buy_prop_item_price_textview);

				if(info.getSave() > 0) {
					saveTextView.setVisibility(View.VISIBLE);
				}else {
					saveTextView.setVisibility(View.GONE);
				}

				// i counts from 1, so only the first row gets the highlighted style: its own
				// background and white text. Every later row gets the other background and #FD906F
				// text.
				if(i == 1) {
					noSaveTextView.setBackgroundResource(R.drawable.yy_kaitongaihu_anniu_cheng);
					noSaveTextView.setTextColor(Color.parseColor("#ffffff"));
				}else {
					noSaveTextView.setBackgroundResource(R.drawable.yy_kaitongaihu_anniu_bai);
					noSaveTextView.setTextColor(Color.parseColor("#FD906F"));
				}

				
				if(info != null) {
					noSaveTextView.setText(getPriceText(info));
					saveTextView.setText(getSaveText(info));
					priceTextView.setText(getPriceText(info));
				}
				// The row keeps its ProtectInfo as its tag, which itemClickListener reads back to
				// know which price was tapped.
				listItem.setTag(info);
				listItem.setOnClickListener(itemClickListener);

				// descContentView is shared, so each item with a description overwrites it; the
				// last such item in the list wins. Every line, including the last one, ends with
				// "\n".
				if(info.getDesc() != null && info.getDesc().size() > 0) {
					String desc = "";
					for(int j = 0; j < info.getDesc().size(); j ++) {
						desc = desc + info.getDesc().get(j) + "\n";
					}
					descContentView.setText(desc);
				}
				contentLayout.addView(listItem);
			}
		}
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ProtectInfo info = (ProtectInfo) v.getTag();
			showEnableDialog(info);
		}
	};

	/**
	 * 弹出提示框
	 */
	void showEnableDialog(ProtectInfo info) {
		// Only one confirm dialog is shown at a time: a previous one is dismissed and dropped
		// before a new one is built.
		if(dialog != null) {
			dialog.dismissDialog();
			dialog = null;
		}

		selectedInfo = info;
		int days = 1;
		if(selectedInfo.getDuration() != 0) {
			days =(int)(selectedInfo.getDuration() / monthMillis);
		}

		String msgBase = getString(R.string.string_super_protect_enable_dialog_base);
		View mView = App.layoutinflater.inflate(
				R.layout.chat_send_gift_diglog_content_view, null);
		NetworkedCacheableImageView icon = (NetworkedCacheableImageView) mView
				.findViewById(R.id.icon);
		TextView diaLogRecharge = (TextView) mView.findViewById(R.id.msg);
		CheckBox checkBox = (CheckBox) mView.findViewById(R.id.checkbox);
		LinearLayout dialog_content_view2 = (LinearLayout) mView
				.findViewById(R.id.dialog_content_view2);

		
		if(info != null
				&& !TextDateUtils.isNullOrBlankString(info.getPropFileId())){
			icon.loadImage(App
					.getBareFileId(info.getPropFileId()),
					false, 0, "TitleBarActivity",false,
					true);
		}

		// A money type of 0 maps to the gold title and 1 to yuanbao; any other value leaves the
		// unit empty in the message.
		String moneyType = "";
		String days2 = "";

		switch (info.getMoneyType()) {
		case 0:
			moneyType = getString(R.string.exchange_gold_title);
			break;
		case 1:
			moneyType = getString(R.string.string_yuanbao);
			break;
		}
		// For example, a duration of 1,209,600 is below a month, so the month branch is skipped
		// and week = 2, giving "/2" plus the week string. A duration under 604,800 adds no period
		// text at all.
		long day = info.getDuration() / monthMillis;
		long week = info.getDuration() / weekMillis;
		if (info.getDuration() >= monthMillis) {
			days2 = "/" + day + getString(R.string.string_props_buy_durtion);
		} else if (info.getDuration() >= weekMillis) {
			days2 = "/" + week + getString(R.string.week);
		}
		// The message is built in this order: base text, "爱护", the period, the cost prompt, the
		// total price and the unit.
		msgBase += "爱护";
		msgBase += days2;
		msgBase += getString(R.string.string_cost_alert);
		msgBase += selectedInfo.getTotalPrice();
		msgBase += moneyType;
		diaLogRecharge.setText(msgBase);
		dialog = new AlertDialogUtil(this, false, true, null, msgBase, mView);
		dialog.setMessage(msgBase);
		dialog.setLeftButtonName(getString(R.string.dialog_accp));
		dialog.setRightButtonName(getString(R.string.dialog_cancel));
		dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		// The confirm listener gets the item it is acting on, and the cancel listener gets the
		// activity.
		dialog.setLeftKeyListener(new OpenGuardConfirmClickListener(this, info));
		dialog.setRightKeyListener(new OpenGuardCancelClickListener(this));
		dialog.showDialog();
	}
	
	/**
	 * 请求使用爱护
	 */
	final void requestUseProtect(String jid, String id) {
		// When the network is down this returns without a loading indicator or a broadcast, so the
		// tap has no visible effect.
		boolean networkOK = App.isNetAviable();
		if (networkOK) {
			this.showLoadingProgress();
			
			Intent intent = new Intent(Events.ACTION_REQUEST_USE_PROTECT);
			intent.putExtra("jid", jid);
			intent.putExtra("id", id);
			sendBroadcast(intent);
		}
	}


	/**
	 * 计算可以节省多少钱
	 */
	private String getSaveText(ProtectInfo info) {
		String msg = "";

		// The save amount is formatted into a string resource, and string_con is then appended.
		msg = String.format(getString(R.string.string_props_buy_save_price), info.getSave());
		msg += getString(R.string.string_con);
		return msg;
	}

	/**
	 * 获取一共多少钱
	 */
	private String getPriceText(ProtectInfo info) {
		String msg = "";
		// Money type 0 uses the gold title, and every other type uses yuanbao. For example, type 0
		// with duration 2,592,000 gives day = 1 and text such as "<price><gold>/1<duration unit>".
		// Durations under a week return an empty string.
		long day = info.getDuration() / monthMillis;
		long week = info.getDuration() / weekMillis;
		if(info.getMoneyType() == 0) {
			if(info.getDuration() >= monthMillis) {
				msg = info.getTotalPrice() + getString(R.string.exchange_gold_title) + "/" + day + getString(R.string.string_props_buy_durtion);
			}else if(info.getDuration() >= weekMillis) {
				msg = info.getTotalPrice() + getString(R.string.exchange_gold_title) + "/" + week + getString(R.string.week);
			}
		}else {
			if(info.getDuration() >= monthMillis) {
				msg = info.getTotalPrice() + getString(R.string.string_yuanbao) + "/" + day + getString(R.string.string_props_buy_durtion);
			}else if(info.getDuration() >= weekMillis) {
				msg = info.getTotalPrice() + getString(R.string.string_yuanbao) + "/" + week + getString(R.string.week);
			}
		}

		return msg;
	}
	
	final void showRechargeDialog() {
		String title = "";
		String msg = "余额不足，请充值";
		// This dialog is a local, separate from the dialog field; both of its listeners are handed
		// this instance.
		final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
				title, msg);
		
		dialog.setLeftButtonName("去充值");
		dialog.setLeftKeyListener(new OpenWalletClickListener(this, dialog));
		dialog.setRightButtonName("取消");
		dialog.setRightKeyListener(new RechargeCancelListener(this, dialog));
		dialog.showDialog();
	}

	@Override
	public void handleUpdateLocalMoneyEvent() {
		super.handleUpdateLocalMoneyEvent();
		// moneyBanner is set in initViews, so the null check covers a money event that arrives
		// before the views exist.
		if (moneyBanner != null) {
			moneyBanner.updateMoney();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The catch keeps onDestroy from crashing if registration never happened.
		try {
			unregisterReceiver(resultReceiver);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
