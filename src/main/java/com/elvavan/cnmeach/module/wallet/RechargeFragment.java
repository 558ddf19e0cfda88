/*
 * Runs the wallet recharge screen. When its activity is created it reads install flags, updates
 * the once-a-day free-gold stamp, wires the click targets and the broadcast receiver, and then
 * asks for the package list, the user's points and the recharge list. XMPP events fill in the VIP
 * labels from the charge index info or replace the recharge list, which rebuilds the adapter and
 * the banner. Clicks open the bill pages, a recharge activity for the first consume package with a
 * payment type code, a remit web page or a pay-method list dialog. The receiver is unregistered in
 * destroy.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.MyChargeBannerView;

import java.util.ArrayList;

import net.dalrira.ChargeAmoutItem;
import net.dalrira.ChargeIndexInfo;
import net.dalrira.ConsumePackage;
import net.dalrira.RechargeItem;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

public class RechargeFragment extends BaseFragment {

	/** 充值列表 */
	ArrayList<RechargeItem> rechargeItems;

	private TextView vipLevelText;
	private TextView vipExpiredText;
	/**
	 * gotoRecharge reads only the first entry and does nothing when this list is null or empty.
	 */
	ArrayList<ConsumePackage> consumePackages;

	private boolean isWostore = false;
	private boolean isOverseasPackage = false;
	private String[] payMethods = null;
	private String[] goldGetMethods = null;

	private long lastFreeGoldStamp = 0;
	/**
	 * 1000 × 60 × 60 × 24 = 86,400,000 ms, which is one day.
	 */
	private final long ONE_DAY_MILLIS = (1000 * 60 * 60 * 24);
	private boolean shouldGiveFreeGold = true;

	View rootView3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent; the root view is kept so later lookups can
		// search inside it.
		rootView3 = inflater.inflate(R.layout.fragment_recharge, null);
		mActivity = (TitleBarActivity) getActivity();
		return rootView3;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters. initUI creates rechargeListView, which setItemClickListener needs,
		// and it registers the receiver before requestRechargeData sends anything.
		init();
		initUI();
		setItemClickListener();
		requestRechargeData();
	}

	@Override
	public void init() {
		if ("wostore.com".equalsIgnoreCase(App.downLoadUrl)) {
			isWostore = true;
		}
		// The package counts as overseas when its name matches either configured package name;
		// this flag decides whether the WeChat pay row is shown.
		if (getResources().getString(R.string.package_website).equals(getActivity().getPackageName())
				|| getResources().getString(R.string.package_google).equals(getActivity().getPackageName())) {
			isOverseasPackage = true;
		}

		initBannerView();
		payMethods = getResources().getStringArray(R.array.pay_else_method);
		goldGetMethods = getResources().getStringArray(R.array.gold_get_method);

		App.settings.edit().putBoolean("viewwallet", true).commit();

		// The stamp only changes when the flag becomes true. The first visit (stamp 0) stores the
		// current time and sets true. A stamp from 23 hours ago gives false; once 24 hours have
		// passed, the time is stored again and the flag is true.
		lastFreeGoldStamp = App.settings.getLong("wallet_free_gold_stamp", 0);
		if (lastFreeGoldStamp == 0) {
			App.settings.edit().putLong("wallet_free_gold_stamp", System.currentTimeMillis()).commit();
			shouldGiveFreeGold = true;
		} else {
			long millisSinceLast = System.currentTimeMillis() - lastFreeGoldStamp;
			if (millisSinceLast >= ONE_DAY_MILLIS) {
				App.settings.edit().putLong("wallet_free_gold_stamp", System.currentTimeMillis()).commit();
				shouldGiveFreeGold = true;
			} else {
				shouldGiveFreeGold = false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the banner's automatic page changes while the fragment is not visible.
		if (bannerView != null) {
			bannerView.stopAutoChangeHotVoice();
		}
	}

	final void requestRechargeData() {
		// Nothing is requested when sending is disabled. Each request shows the loading progress,
		// and updateXmppEvent hides it on any event.
		if (App.isSendDataEnable()) {
			mActivity.showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
			mActivity.sendBroadcast(intent);

			// 请求我的积分
			if (App.isSendDataEnable()) {
				mActivity.showLoadingProgress();
				Intent intent1 = new Intent();
				intent1.setAction(Events.ACTION_REQUEST_MY_POINTS);
				mActivity.sendBroadcast(intent1);
			}

			// The recharge list is requested over XMPP rather than by broadcast.
			requestRechargeList();
		}
	}

	/** 请求充值列表 */
	private void requestRechargeList() {
		if (App.isSendDataEnable()) {
			mActivity.showLoadingProgress();
			// When the adapter is null, no request is made.
			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppRequestNewRechargeList();
			}
		}
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initUI() {

		// The list is created here so that the clear() in updateXmppEvent has a list to act on
		// when the first items event arrives.
		rechargeItems = new ArrayList<RechargeItem>();

		/** 我的帐户相关 */
		rootView3.findViewById(R.id.gold_bill_layout).setOnClickListener(this);

		rootView3.findViewById(R.id.silver_bill_layout).setOnClickListener(this);

		rootView3.findViewById(R.id.alipay_layout).setOnClickListener(this);
		rootView3.findViewById(R.id.tenpay_layout).setOnClickListener(this);
		rootView3.findViewById(R.id.cardpay_layout).setOnClickListener(this);
		rootView3.findViewById(R.id.remit_layout).setOnClickListener(this);

		rootView3.findViewById(R.id.weixin_layout).setOnClickListener(this);

		rootView3.findViewById(R.id.charge_other).setOnClickListener(this);

		mActivity.setViewOnclickListener(R.id.point_bill_layout, this);

		// Area version 1 shows the national fill row and makes it clickable; any other value hides
		// it.
		switch (App.areaVersion) {
		case 1:
			rootView3.findViewById(R.id.fill_layout_national).setVisibility(View.VISIBLE);
			rootView3.findViewById(R.id.recharge_item_national).setOnClickListener(this);
			break;
		default:
			rootView3.findViewById(R.id.fill_layout_national).setVisibility(View.GONE);
			break;
		}

		// The receiver is registered on the activity rather than on the fragment, so it lives
		// until destroy() unregisters it.
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		filter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_RECHARGE_FAIL);
		filter.addAction(Events.NOTIFY_UI_GET_MY_INFOMATION);
		filter.addAction(Events.NOTIFY_UI_GET_MY_POINTS);
		mActivity.registerReceiver(receiver, filter);

		if (isOverseasPackage) {
			showViewById(R.id.weixin_layout);
		} else {
			goneViewById(R.id.weixin_layout);
		}

		((TextView) rootView3.findViewById(R.id.my_jinbi)).setText(App.myVcard.getMyGold());
		((TextView) rootView3.findViewById(R.id.my_yinbi)).setText(App.myVcard.getMyYuanbao());
		// This must be assigned before setItemClickListener runs.
		rechargeListView = (ListView) rootView3.findViewById(R.id.lv_recharge);

	}

	private void setItemClickListener() {
		rechargeListView.setOnItemClickListener(new RechargeItemClickListener(this));
	}

	@Override
	protected void goneViewById(int resId) {
		// Ids missing from this layout are ignored instead of failing.
		if (rootView3.findViewById(resId) != null) {
			rootView3.findViewById(resId).setVisibility(View.GONE);
		}
	}

	@Override
	protected void showViewById(int resId) {
		if (rootView3.findViewById(resId) != null) {
			rootView3.findViewById(resId).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created when the fragment is constructed, so it exists before initUI registers it.
	 */
	private BroadcastReceiver receiver = new RechargeReceiver(this);

	private ChargeIndexInfo chargeIndexInfo;
	private MyChargeBannerView bannerView;

	private void initBannerView() {
		bannerView = (MyChargeBannerView) rootView3.findViewById(R.id.chargeBannerView);
	}

	private void updateBanner() {
		// The banner is hidden when there is no index info or its ad list is null or empty.
		// Because the banner is refreshed on the items event, it stays hidden if the index info
		// has not arrived yet.
		if (chargeIndexInfo == null) {
			goneView(bannerView);
		} else {
			if (chargeIndexInfo.getAdInfos() == null || (chargeIndexInfo.getAdInfos() != null && chargeIndexInfo.getAdInfos().size() <= 0)) {
				goneView(bannerView);
			} else {
				showView(bannerView);
				bannerView.setupViewpager(chargeIndexInfo.getAdInfos());
				bannerView.ad_page_view.setOnPageChangeListener(new MyOnPageChangeListener());
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Keeps the indicator dot in step with the page that is selected.
			if (bannerView != null)
				bannerView.page_indicator.setActiveDot(index);
		}
	}

	/**
	 * A single-button dialog; its listener receives this fragment and the dialog.
	 */
	final void showCarstoreDialog() {
		String comfirm = getString(R.string.go_to_carstore_text);
		AlertDialogUtil dialogUtil = new AlertDialogUtil(getActivity(), false, false, "", getString(R.string.pay_success_to_carstore));
		dialogUtil.setLeftButtonName(comfirm);
		dialogUtil.setLeftKeyListener(new CarstoreDialogListener(this, dialogUtil));
		dialogUtil.showDialog();
	}

	@Override
	public void destroy() {
		try {
			// The exception is caught so that calling destroy on a receiver that is already
			// unregistered does not crash.
			mActivity.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getFragmentTag() {
		return null;
	}

	@Override
	public void onUpdateRequest() {
	}

	@Override
	public void onClick(View view) {
		// This intent is used only by the point-bill case; the other cases build their own.
		Intent intent = new Intent();
		new WebPageConfig();

		switch (view.getId()) {
		case R.id.gold_bill_layout:
			gotoConsumptionRecords(true);
			break;
		case R.id.silver_bill_layout:
			gotoConsumptionRecords(false);
			break;
		case R.id.point_bill_layout:// 积分流水
			UmengUtils.logEvent(mActivity, "VIEW_POINT_LIST", null, null);
			intent.setClass(mActivity, MyPointsListActivity.class);
			startMyActivity(intent);
			break;
		// Each payment row maps to a fixed type code that gotoRecharge passes to the recharge
		// activity.
		case R.id.alipay_layout:
			gotoRecharge(1);
			break;
		case R.id.cardpay_layout:
			gotoRecharge(3);
			break;
		case R.id.tenpay_layout:
			gotoRecharge(5);
			break;
		case R.id.weixin_layout:
			gotoRecharge(6);
			break;
		case R.id.remit_layout:
			WebViewManager.getInstance().gotoRemitInfoWeb(mActivity);
			break;
		case R.id.charge_other:
			showPayMethodDialog(getResources().getString(R.string.string_other_recharge_type));
			break;
		default:
			break;
		}
	}

	private void gotoRecharge(int type) {
		if (consumePackages == null || consumePackages.size() < 1)
			return;
		Intent intent3 = new Intent();
		intent3.setClass(mActivity, NewRechargeGoogleActivity.class);
		intent3.putExtra("id", consumePackages.get(0).getId());
		intent3.putExtra("type", type);
		startMyActivity(intent3);
	}

	private void showPayMethodDialog(String title) {
		// A list dialog with no buttons, showing the entries from payMethods.
		AlertDialogCreator helper = AlertDialogCreator.createNoButtonWithListItemDialog(mActivity, false, payMethods);
		helper.setTitle(title);
		helper.setCancelable(true);
		helper.setItemClickListener(new PayMethodItemClickListener(this));
		helper.showDialog();
	}

	/**
	 * An index into payMethods for updateReason, so it must stay below payMethods.length.
	 */
	int selectedIndex = 0;
	private Handler handler3 = new RechargeHandler(this);
	private RechargeListAdapter listAdapter;
	private ListView rechargeListView;

	final void updateReason() {
		((TextView) rootView3.findViewById(R.id.reason)).setText(payMethods[selectedIndex]);
	}

	private void gotoConsumptionRecords(boolean isGold) {
		Intent intent = new Intent();
		intent.setClass(mActivity, MyConsumptionRecords.class);
		// Only silver sets isYuanbao to true; for gold the extra is left absent.
		if (!isGold) {
			intent.putExtra("isYuanbao", true);
		}
		startMyActivity(intent);
	}

	@Override
	public void updateXmppEvent(ALXmppEvent event) {
		super.updateXmppEvent(event);
		// The loading progress is hidden on every event, including types not handled below.
		mActivity.dismissLoadingProgress();
		if (event.getType() == ALXmppEventType.XMPP_CHARGE_INDEX_INFO) {
			chargeIndexInfo = (ChargeIndexInfo) event.getData();
			updateVipInfo();
		} else if (event.getType() == ALXmppEventType.XMPP_CHECK_RECHARGE_ITEMS) {
			// The old list is emptied first (the current adapter still holds it), then the
			// reference is swapped for the event's list and a new adapter is built.
			rechargeItems.clear();
			rechargeItems = ((ChargeAmoutItem) event.getData()).getCrgItems();
			refreshRechargeList();
			updateBanner();
		}
	}

	private void refreshRechargeList() {
		// Each refresh builds a new adapter over the current list rather than updating the old
		// one.
		listAdapter = new RechargeListAdapter(getActivity(), rechargeItems);
		rechargeListView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}

	private void updateVipInfo() {
		if (chargeIndexInfo != null) {
			// A level above 0 shows text like "VIP3" in the mall colour together with the expiry
			// date. Level 0 and missing info both show the buy-VIP prompt with an empty expiry.
			if (chargeIndexInfo.getVipLevel() > 0) {
				vipLevelText.setText("VIP" + chargeIndexInfo.getVipLevel());
				vipLevelText.setTextColor(mActivity.getResources().getColor(R.color.user_center_usermall_color));
				vipExpiredText.setText(mActivity.getResources().getString(R.string.TxtChargeVipExpired, DateUtil.formatDate(chargeIndexInfo.getVipExpired())));
			} else {
				vipLevelText.setText(mActivity.getResources().getString(R.string.TxtChargeBuyVip));
				vipLevelText.setTextColor(mActivity.getResources().getColor(R.color.my_wallet_item1_color));

				vipExpiredText.setText("");
			}

		} else {
			vipLevelText.setText(mActivity.getResources().getString(R.string.TxtChargeBuyVip));
			vipLevelText.setTextColor(mActivity.getResources().getColor(R.color.my_wallet_item1_color));
			vipExpiredText.setText("");
		}
	}

}
