/*
 * Shows the purchase page for one prop taken from the launching intent: its icon, name,
 * description, a row per price option, and a buy tip that says whether it is already owned.
 * onCreate reads the extras, looks up the local database copy of the prop, builds the views,
 * registers a broadcast receiver and then broadcasts requests for the current-prop info and the
 * recharge packages. The receiver, handler and listener helpers are built with a reference to this
 * activity and reach it through the package-visible fields and methods. The buy tip is rebuilt
 * from shared fields (selectedProp, currentProp, propList, buyEnabled, count, buyCheckResult) on
 * every refresh. Each purchase path checks the balance first and then picks a not-enough-money,
 * replace-prop or confirmation dialog; those dialogs are kept in fields so dismissDialogs can
 * close them.
 */
package com.elvavan.cnmeach.module.mall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils.AnimationType;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.MySubscribeNoticeAdapter;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.ConsumePackage;
import net.dalrira.Prop;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.CheckIsBuy.CheckBuyCar;
import net.calnovan.IqRequests;

public class PropsBuyPropActivity extends TitleBarActivity {

	/**
	 * Also the tag under which the bitmap cache and the notice adapter group images, so onStop and
	 * onDestroy recycle only this page's entries.
	 */
	private final String logTag = "PropsBuyPropActivity";
	MoneyBannerView moneyBanner;

	private RelativeLayout titleLayout;
	private TextView titleTextView;
	private LayoutInflater inflater = null;

	NetworkedCacheableImageView iconView;
	TextView nameView;
	private TextView previewView;
	TextView unitPriceView;
	private TextView buyTipsView;

	private TextView descView;
	private LinearLayout recommendLayout;
	private LinearLayout noticeLayout;
	private MyListView subscribeListView;
	private RelativeLayout subscribeLayout;

	private LinearLayout contentLayout;
	/**
	 * Price options drawn as rows by refreshPropView; when selectedProp has no name, the first
	 * entry supplies the name shown in the buy tip.
	 */
	ArrayList<Prop> propList = new ArrayList<Prop>();
	/**
	 * Prop passed as the "prop" extra, replaced by its database copy when "data_from_db" is true;
	 * it may be null, and then the title, description and tip fall back to defaults.
	 */
	Prop selectedProp = null;
	/**
	 * Prop treated as already owned: refreshPropView reads getIsBuy from it, and a non-null value
	 * makes buyProp ask before replacing it; requestBuyProp fills it only while it is null.
	 */
	Prop currentProp = null;
	/**
	 * Prop named by the confirmation dialog opened most recently; set by showBuyConfirmDialog and
	 * showPurchaseConfirm so the dialog callbacks can find it.
	 */
	Prop pendingProp = null;
	/**
	 * Database record matching selectedProp's code, looked up once in onCreate; its type decides
	 * the subscription wording and the ZITI flags.
	 */
	private Prop dbProp = null;
	/**
	 * Number passed, together with the prop name, to every buy-tip format string.
	 */
	int count = 0;
	/**
	 * Balance parsed from the profile's gold string each time a not-enough-money dialog is built.
	 */
	int myGold = 0;
	/**
	 * Same list object that noticeAdapter displays, so filling it and calling notifyDataSetChanged
	 * is enough to redraw the list.
	 */
	ArrayList<ConsumePackage> packageList = new ArrayList<ConsumePackage>();

	private MySubscribeNoticeAdapter noticeAdapter = null;

	/**
	 * Seconds in one day; showChangePropDialog divides the remaining seconds by it to get whole
	 * days.
	 */
	private long oneDaySeconds = 86400;
	/**
	 * 2,592,000 seconds; a duration divided by it gives whole months, e.g. 7,776,000 / 2,592,000 =
	 * 3, while 45 days truncates to 1.
	 */
	long thirtyDaySeconds = 86400 * 30;

	private final int codeOne = 111;
	private final int codeTwo = 222;
	private final int codeThree = 333;
	private final int codeFour = 444;
	private final int codeFive = 555;
	private final int codeSix = 666;
	private final int codeSeven = 777;

	/**
	 * Only ever closed, in dismissDialogs.
	 */
	private AlertDialogUtil activeDialog = null;

	/**
	 * True when the "data_from_db" extra asks to show the database copy instead of the passed
	 * prop.
	 */
	private boolean fromDb;

	/**
	 * Keeps the latest buy-check result so later refreshes can reapply it, then redraws the tip
	 * straight away.
	 */
	public void onEventMainThread(CheckBuyCar buyCar) {
		buyCheckResult = buyCar;
		refreshBuyTips(buyCar);
	}

	/**
	 * Rewrites buyTipsView from a buy-check result and does nothing when the result is null or
	 * neither selectedProp nor currentProp is set. isBuy equal to "true" picks the bought template
	 * and marks alreadyBought; anything else, including null, picks the not-bought template. With
	 * buyEnabled false, the disabled template is filled with count alone. Otherwise the name comes
	 * from selectedProp, or from propList's first entry, e.g. isBuy "true" and name "A" give
	 * format(bought template, "A", count).
	 */
	private void refreshBuyTips(CheckBuyCar buyCheckResult) {
		if (buyCheckResult == null)
			return;
		if (selectedProp == null && currentProp == null)
			return;
		String text = "";
		String title = "";
		if (!TextUtils.isEmpty(buyCheckResult.isBuy)
				&& buyCheckResult.isBuy.equals("true")) {
			title = getString(R.string.string_props_buyed_tips);
			if (!buyEnabled) {
				text = String.format(
						getString(R.string.TxtPropBuyDisable),
						count);
			} else {
				if (selectedProp != null
						&& !TextUtils.isEmpty(selectedProp.getPropName())) {
					text = String.format(title, selectedProp.getPropName(), count);
				} else {
					// An empty propList gives an empty name instead of an index error.
					text = String.format(title, propList.isEmpty() ? "" : propList.get(0).getPropName(), count);
				}
			}
			// Set here but never cleared, so a later not-bought result leaves it true.
			alreadyBought = true;
		} else {
			String propName = "";
			if (selectedProp != null
					&& !TextUtils.isEmpty(selectedProp.getPropName())) {
				propName = selectedProp.getPropName();
			} else if (!propList.isEmpty() && propList.get(0) != null) {
				propName = propList.get(0).getPropName();
			}
			title = getString(R.string.string_props_no_buy_tips);
			if (!buyEnabled) {
				text = String.format(
						getString(R.string.TxtPropBuyDisable),
						count);
			} else {
				text = String.format(title, propName, count);
			}
		}
		buyTipsView.setText(text);
	}

	/**
	 * Set true in finish and false again in onResume.
	 */
	private boolean finished = false;
	/**
	 * Makes playHomeAnimation a toggle: the first call starts the effect and the next one stops
	 * it.
	 */
	private boolean animationPlayed = false;

	/**
	 * True when the database type is "ZITI".
	 */
	boolean isZitiProp = false;
	private final String zitiType = "ZITI";
	private final String zitiNvshenCode = "ZITI_NVSHEN";
	private final String zitiDashenCode = "ZITI_DASHEN";

	/**
	 * True only for the ZITI_NVSHEN code; the ZITI_DASHEN code records its analytics event but
	 * leaves this false.
	 */
	boolean isNvshen = false;
	boolean alreadyBought = false;

	private final int codeAlpha = 609;
	private final int codeBeta = 641;
	private final int codeGamma = 642;
	private final int codeDelta = 822;
	private final int codeEpsilon = 804;
	CheckBuyCar buyCheckResult;

	/**
	 * When false, every tip uses the disabled template and refreshPropView hides the price rows.
	 */
	boolean buyEnabled = true;
	/**
	 * Never null after onCreate, because a missing or empty extra becomes ""; it is passed to
	 * App.buyPrivilege with every purchase.
	 */
	private String copilotId = "";
	/**
	 * When non-empty, it is sent in the current-props request in place of selectedProp's code.
	 */
	String propsId = "";

	/**
	 * The order matters: the extras must be read before initViews because the title and preview
	 * button depend on selectedProp, initViews must run before initAdapter because the adapter
	 * needs subscribeListView, and the receiver is registered before the requests go out so their
	 * replies are not missed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "PropsBuyPropActivity");
		setContentLayout(R.layout.props_buy_prop_view);

		selectedProp = (Prop) getIntent().getSerializableExtra("prop");
		copilotId = getIntent().getStringExtra("copilot_id");
		propsId = getIntent().getStringExtra("propsid");
		fromDb = getIntent().getBooleanExtra("data_from_db", false);
		if (TextUtils.isEmpty(copilotId)) {
			copilotId = "";
		}
		// The database is consulted only when the passed prop carries a code.
		if (selectedProp != null && selectedProp.getProp() != null) {
			dbProp = App.dbUtil.getPropByProp(selectedProp.getProp());

			// With fromDb the passed prop is discarded even if the lookup returned null, so
			// selectedProp can become null here.
			if (fromDb) {
				selectedProp = dbProp;
			}
			if (dbProp != null) {
				if (dbProp.getPropType() != null
						&& zitiType.equals(dbProp.getPropType())) {
					isZitiProp = true;

					// Each font code records its own analytics click event.
					if (zitiNvshenCode.equals(dbProp.getProp())) {
						UmengUtils.onEvent(
								this,
								"CLICK_NVSHEN_FONT", null, null);
						isNvshen = true;
					} else if (zitiDashenCode.equals(dbProp.getProp())) {
						UmengUtils.onEvent(
								this,
								"CLICK_DASHEN_FONT", null, null);
					}
				}
			}
		}
		initViews();
		registerReceivers();
		initAdapter();
		loadPropInfo();
		requestCurrentProps();
		requestRechargePackages();
	}

	/**
	 * Clears the finished flag and stops any running homepage effect, so the next
	 * playHomeAnimation starts it from scratch.
	 */
	@Override
	protected void onResume() {
		if (dbProp != null && dbProp.getPropType().equals("SUBSCRIBE")) {
		}
		finished = false;

		stopAnimation();

		super.onResume();
	}

	@Override
	protected void onPause() {
		// The effect is stopped so it does not keep running while the page is hidden.
		super.onPause();
		stopAnimation();
	}

	/**
	 * Dialogs and the loading indicator are closed before the window goes; exceptions are caught
	 * so super.finish always runs.
	 */
	@Override
	public void finish() {
		try {
			dismissDialogs();
			registerReceivers();
			unregisterReceiver(propsReceiver);
			finished = true;
			dismissLoadingProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Asks the shared bitmap cache to recycle this page's entries; onDestroy repeats the call
		// with true and also releases the icon view.
		App.getApplication(this).getBitmapCache().recycle(false,
				logTag);
	}

	@Override
	protected void onDestroy() {
		App.getApplication(this).getBitmapCache().recycle(true,
				logTag);
		recycleImageView(iconView);
		try {
			registerReceivers();
			unregisterReceiver(propsReceiver);
			dismissLoadingProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * The base title bar is hidden and the layout's own title view shows the prop name, or the
	 * mall title when there is no prop or name; the preview button appears only for homepage
	 * effect props.
	 */
	private void initViews() {
		leftUseImageButton(false);
		setSlidingMenuConfig(SligConfig.NON);
		hideRightButton(true);
		String defaultTitle = getString(R.string.string_meach_mall);
		String titleStr = selectedProp != null && selectedProp.getPropName() != null ? selectedProp
				.getPropName() : defaultTitle;
		hideTitleBar();
		titleTextView = (TextView) findViewById(R.id.title_bar);
		titleTextView.setText(titleStr);

		inflater = LayoutInflater.from(this);
		moneyBanner = (MoneyBannerView) findViewById(R.id.money_banner);
		iconView = (NetworkedCacheableImageView) findViewById(R.id.props_buy_prop_icon_imageview);
		nameView = (TextView) findViewById(R.id.props_buy_prop_name_textview);
		buyTipsView = (TextView) findViewById(R.id.props_buy_prop_name_desc_textview);
		contentLayout = (LinearLayout) findViewById(R.id.props_buy_prop_content_view);
		descView = (TextView) findViewById(R.id.props_buy_desc_content_textview);
		recommendLayout = (LinearLayout) findViewById(R.id.props_recommend_sub_view);
		noticeLayout = (LinearLayout) findViewById(R.id.props_subcribe_notice_list_view);
		subscribeLayout = (RelativeLayout) findViewById(R.id.props_buy_subscribe_view);
		titleLayout = (RelativeLayout) findViewById(R.id.props_buy_prop_title_view);
		subscribeListView = (MyListView) findViewById(R.id.props_subscribe_notice_list);
		previewView = (TextView) findViewById(R.id.props_buy_prop_preview);

		// The shared click listener handles the recommend area, the preview button, the title area
		// and the back view.
		subscribeListView.setOnItemClickListener(itemClickListener);
		recommendLayout.setOnClickListener(clickListener);
		previewView.setOnClickListener(clickListener);
		titleLayout.setOnClickListener(clickListener);
		findViewById(R.id.view_back).setOnClickListener(clickListener);

		if (isHomepageEffectProp()) {
			previewView.setVisibility(View.VISIBLE);
		} else {
			previewView.setVisibility(View.GONE);
		}
		unitPriceView = (TextView) findViewById(R.id.props_unit_price);
	}

	private void initAdapter() {
		// The adapter is given packageList itself, not a copy.
		noticeAdapter = new MySubscribeNoticeAdapter(this, packageList);
		noticeAdapter.setRecyleTag(logTag);
		subscribeListView.setAdapter(noticeAdapter);
	}

	/**
	 * Fills the header from selectedProp: the icon loads only for a non-blank file id and the name
	 * is set only when non-blank, so the layout defaults stay otherwise.
	 */
	private void loadPropInfo() {
		if (selectedProp != null) {
			if (!TextDateUtils.isNullOrBlankString(selectedProp.getPropFileId())) {
				Mylog2.logInfo("===========>" + selectedProp.getPropFileId());
				iconView.loadImage(App.getBareFileId(selectedProp.getPropFileId()),
						0f, true, App.normalImageDisplayOptions,
						ImageView.ScaleType.CENTER_INSIDE, new IconLoadCallback(this));
			}
			if (!TextDateUtils.isNullOrBlankString(selectedProp.getPropName())) {
				nameView.setText(selectedProp.getPropName());
			}
			refreshPropDesc(selectedProp);
		}
	}

	/**
	 * These helpers are created in field initializers, which run before onCreate, so they exist
	 * when initViews and registerReceivers use them.
	 */
	private View.OnClickListener clickListener = new PropsBuyClickListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new SubscriptionItemClickListener(
			this);

	private BroadcastReceiver propsReceiver = new PropsBuyReceiver(this);
	/**
	 * The three reply actions are added to this filter each time registerReceivers runs.
	 */
	private IntentFilter receiverFilter = new IntentFilter();

	Handler uiHandler = new PropsBuyHandler(this);

	/**
	 * Redraws the price section from scratch and sets a first tip from currentProp: owned gives
	 * the bought template with currentProp's name, otherwise the not-bought template with
	 * selectedProp's name, and buyEnabled false gives the disabled template. refreshBuyTips then
	 * overrides that text whenever a buy-check result has arrived.
	 */
	final void refreshPropView() {
		dismissLoadingProgress();
		// Old rows are removed so each refresh does not append duplicates.
		contentLayout.removeAllViews();

		String leftTitle = "";
		String rightTitle = "";
		if (currentProp != null) {
			if (currentProp.getIsBuy()) {
				leftTitle = getString(R.string.string_props_buyed_tips);
				if (!buyEnabled) {
					rightTitle = String.format(
							getString(R.string.TxtPropBuyDisable),
							count);
				} else {
					rightTitle = String.format(leftTitle,
							currentProp.getPropName(), count);
				}
				alreadyBought = true;
			} else {
				String propName = selectedProp != null ? selectedProp
						.getPropName() : "";
				leftTitle = getString(R.string.string_props_no_buy_tips);
				if (!buyEnabled) {
					rightTitle = String.format(
							getString(R.string.TxtPropBuyDisable),
							count);
				} else {
					rightTitle = String.format(leftTitle, propName, count);
				}
			}
		} else {
			String propName = selectedProp != null ? selectedProp
					.getPropName() : "";
			leftTitle = getString(R.string.string_props_no_buy_tips);
			if (!buyEnabled) {
				rightTitle = String.format(
						getString(R.string.TxtPropBuyDisable),
						count);
			} else {
				rightTitle = String.format(leftTitle, propName, count);
			}
		}

		buyTipsView.setText(rightTitle);
		refreshBuyTips(buyCheckResult);

		// The first row is highlighted with a filled background, white text and a visible savings
		// label; the rest get an outlined background, orange text and no label. Each row's click
		// listener carries its own prop.
		if (propList != null && propList.size() > 0) {
			contentLayout.setVisibility(View.VISIBLE);
			int index = 0;
			for (Prop prop : propList) {
				index += 1;
				View subView = inflater.inflate(
						R.layout.props_buy_prop_item_view, null);

				FrameLayout savelayout = (FrameLayout) subView
						.findViewById(R.id.props_buy_prop_item_price_view);
				TextView priceTextView = (TextView) subView
						.findViewById(R.id.props_buy_prop_item_avg_textview);
				TextView deductiveTextView = (TextView) subView
						.findViewById(R.id.props_buy_prop_item_save_textview);
				TextView realPriceView = (TextView) subView
						.findViewById(R.id.props_buy_prop_item_price_textview);

				realPriceView.setVisibility(View.GONE);
				if (index == 1) {
					priceTextView
							.setBackgroundResource(R.drawable.yy_kaitongaihu_anniu_cheng);
					priceTextView.setTextColor(Color.parseColor("#ffffff"));
					deductiveTextView.setVisibility(View.VISIBLE);
				} else {
					priceTextView
							.setBackgroundResource(R.drawable.yy_kaitongaihu_anniu_bai);
					priceTextView.setTextColor(Color.parseColor("#FD906F"));
					deductiveTextView.setVisibility(View.GONE);
				}
				if (prop != null) {
					priceTextView.setText(buildPriceText(prop));
					realPriceView.setText(buildPriceText(prop));
				}
				// On the last row the savings label is hidden; for non-subscription props the real
				// price line is hidden too.
				if (index == propList.size()) {
					if (dbProp != null && dbProp.getPropType().equals("SUBSCRIBE")) {
						deductiveTextView.setVisibility(View.GONE);
					} else {
						deductiveTextView.setVisibility(View.GONE);
						realPriceView.setVisibility(View.GONE);
					}
				}
				subView.setOnClickListener(new BuyPropClickListener(this, prop));
				contentLayout.addView(subView);
			}
		} else {
			contentLayout.setVisibility(View.GONE);
		}
		// With buying disabled the rows are hidden even when options exist.
		if (!buyEnabled) {
			contentLayout.setVisibility(View.GONE);
		}
		refreshBuyTips(buyCheckResult);

		// A PET_EGG prop that is already owned cannot be bought again from here, so its rows are
		// hidden.
		if (selectedProp != null && !TextUtils.isEmpty(selectedProp.getPropType())
				&& selectedProp.getPropType().equals("PET_EGG")
				&& currentProp != null && currentProp.getIsBuy()) {
			contentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the database copy of the given prop: its description is rendered as HTML, and the
	 * subscription section is visible only when that copy's code is "SUBSCRIBE".
	 */
	private void refreshPropDesc(Prop selectProp) {
		if (selectProp != null && selectProp.getProp() != null) {
			Prop dbProp = App.dbUtil.getPropByProp(selectProp.getProp());
			if (dbProp != null) {
				if (!TextDateUtils.isNullOrBlankString(dbProp.getPropDesc())) {
					descView.setText(Html.fromHtml(dbProp.getPropDesc()));
				}
				if (dbProp.getProp().equals("SUBSCRIBE")) {
					subscribeLayout.setVisibility(View.VISIBLE);
				} else {
					subscribeLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Hides the loading indicator, shows the notice section only when packageList has entries,
	 * redraws the list and reapplies the stored buy-check tip.
	 */
	final void refreshNoticeList() {
		dismissLoadingProgress();
		if (packageList != null && packageList.size() > 0) {
			noticeLayout.setVisibility(View.VISIBLE);
		} else {
			noticeLayout.setVisibility(View.GONE);
		}

		if (noticeAdapter != null) {
			noticeAdapter.notifyDataSetChanged();
		}
		refreshBuyTips(buyCheckResult);
	}

	/**
	 * Listens for the current-props, subscription-package and recharge-package replies.
	 */
	private void registerReceivers() {
		receiverFilter
				.addAction(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO);
		receiverFilter.addAction(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST);
		receiverFilter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		registerReceiver(propsReceiver, receiverFilter);
	}

	/**
	 * Sends nothing while data sending is disabled; otherwise shows the loading indicator, and
	 * asks with propsId when set, else with selectedProp's code.
	 */
	private void requestCurrentProps() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			if (!TextUtils.isEmpty(propsId)) {
				Intent it = new Intent(
						Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO);
				it.putExtra("props", this.propsId);
				sendBroadcast(it);
			} else if (selectedProp != null) {
				Intent it = new Intent(
						Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO);
				it.putExtra("props", selectedProp.getProp());
				sendBroadcast(it);
			}
		}

	}
	
	/**
	 * Needs selectedProp to be non-null. It maps the homepage code to an effect, e.g.
	 * HOMEPAGE_SNOW to TYPE_SNOW; an unmapped code leaves TYPE_NULL, so nothing starts and
	 * animationPlayed stays false. A second call after a start stops the effect instead.
	 */
	final void playHomeAnimation() {
		if (!animationPlayed) {
			if (selectedProp.getProp() != null) {
				AnimationType type = AnimationType.TYPE_NULL;
				if (selectedProp.getProp().equals("HOMEPAGE_FLOWER")) {
					type = AnimationType.TYPE_SAKURA;
				} else if (selectedProp.getProp().equals(
						"HOMEPAGE_DEFOLIATION")) {
					type = AnimationType.TYPE_MAPLE;
				} else if (selectedProp.getProp().equals("HOMEPAGE_SNOW")) {
					type = AnimationType.TYPE_SNOW;
				} else if (selectedProp.getProp().equals("HOMEPAGE_ROSE")) {
					type = AnimationType.TYPE_ROSE;
				} else if (selectedProp.getProp().equals("HOMEPAGE_YIHUOCHONG")) {
					type = AnimationType.TYPE_FIREFLY;
				} else if (selectedProp.getProp().equals("HOMEPAGE_QIPAO")) {
					type = AnimationType.TYPE_BUBBLE;
				} else if (selectedProp.getProp().equals("HOMEPAGE_PUGONGYING")) {
					type = AnimationType.TYPE_PUGONGYING;
				} else if (selectedProp.getProp().equals("HOMEPAGE_TIANSHI")) {
					type = AnimationType.TYPE_TIANSHI;
				} else if (selectedProp.getProp()
						.equals("HOMEPAGE_LANSEYAOJI")) {
					type = AnimationType.TYPE_LANSEYAOJI;
				} else if (selectedProp.getProp().equals("HOMEPAGE_LIGHTING")) {
					type = AnimationType.TYPE_FLASH;
				} else if (selectedProp.getProp().equals("HOMEPAGE_BIANFU")) {
					type = AnimationType.TYPE_BAT;
				} else if (selectedProp.getProp()
						.equals("HOMEPAGE_LIUXINGYUYE")) {
					type = AnimationType.TYPE_METEOR;
				} else if (selectedProp.getProp().equals("HOMEPAGE_XINGGUANG")) {
					type = AnimationType.TYPE_STAR;
				} else if (selectedProp.getProp().equals("HOMEPAGE_HUDIEPIANPIAN")) {
					type = AnimationType.TYPE_BUTTERFLY;
				}
				if (type != AnimationType.TYPE_NULL) {
					com.elvavan.cnmeach.common.util.animation.AnimationUtils.startAnimation(this, type);
					animationPlayed = true;
				}
			}
		} else {
			stopAnimation();
		}
	}

	/**
	 * Clears the flag so the next playHomeAnimation starts again.
	 */
	private void stopAnimation() {
		animationPlayed = false;
		AnimationUtils.stopAnimation();
	}

	/**
	 * Decides whether the preview button is shown; it is a fixed list of homepage codes checked
	 * against selectedProp.
	 */
	private boolean isHomepageEffectProp() {
		return selectedProp != null
				&& selectedProp.getProp() != null
				&& (selectedProp.getProp().equals("HOMEPAGE_FLOWER")
						|| selectedProp.getProp().equals("HOMEPAGE_DEFOLIATION")
						|| selectedProp.getProp().equals("HOMEPAGE_SNOW")
						|| selectedProp.getProp().equals("HOMEPAGE_ROSE")
						|| selectedProp.getProp().equals("HOMEPAGE_HUDIEPIANPIAN")
						|| selectedProp.getProp().equals("HOMEPAGE_XINGGUANG")
						|| selectedProp.getProp().equals("HOMEPAGE_LIUXINGYUYE")
						|| selectedProp.getProp().equals("HOMEPAGE_BIANFU")
						|| selectedProp.getProp().equals("HOMEPAGE_LIGHTING")
						|| selectedProp.getProp().equals("HOMEPAGE_LANSEYAOJI")
						|| selectedProp.getProp().equals("HOMEPAGE_YIHUOCHONG")
						);
	}

	/**
	 * The callback keeps the bought prop. currentProp is filled only when empty, so an owned prop
	 * is not replaced here. The request carries the prop id, the "props" type and copilotId.
	 */
	void requestBuyProp(Prop prop) {
		if (currentProp == null) {
			currentProp = prop;
		}
		BuyPrivilegeCallback callback = new BuyPrivilegeCallback(this, prop);
		App.buyPrivilege(prop.getId(), "props", copilotId,
				callback);
	}

	/** 买之前: 收起加载框, 接下来是确认或余额不足的对话框 */
	final void prepareBuy() {
		dismissLoadingProgress();
	}

	/** 余额够不够: 金币价按金币算, 元宝价按金币和元宝合计算 */
	private boolean hasEnoughMoney(Prop prop) {
		if ("gold".equals(prop.getMoneyType())) {
			return GoldBalanceUtil.hasEnoughGold(SafeParser.parseLongOrIntDefault(prop.getPropGold(), 0));
		}
		return GoldBalanceUtil.hasEnoughGoldEquivalent(SafeParser.parseLongOrIntDefault(prop.getJindou(), 0));
	}

	/** 新买: 余额不够先提示充值; 已有别的道具时先确认替换 */
	final void buyProp(Prop prop) {
		// The balance is checked first, so the replace dialog is never shown to a user who cannot
		// pay.
		if (!hasEnoughMoney(prop)) {
			showNotEnoughYuanbaoTips(prop);
		} else if (currentProp != null) {
			showChangePropDialog(prop);
		} else {
			showBuyConfirmDialog(prop);
		}
	}

	/** 续费: 同一道具, 直接确认 */
	final void renewProp(Prop prop) {
		if (!hasEnoughMoney(prop)) {
			showNotEnoughYuanbaoTips(prop);
		} else {
			showBuyConfirmDialog(prop);
		}
	}

	/** 买车: 按合计余额比元宝价 */
	final void buyCar(Prop prop) {
		if (!GoldBalanceUtil.hasEnoughGoldEquivalent(SafeParser.parseLongOrIntDefault(prop.getJindou(), 0))) {
			showNoMoneyDialog(prop);
		} else {
			showPurchaseConfirm(prop);
		}
	}

	/** 买成功后: VIP 和主页特效写进自己的资料 */
	final void updateBoughtProp(Prop prop) {
		alreadyBought = true;
		applyVipOrHomeEffect(prop);
	}

	/** 822 余额不足 */
	final void onPropBuyFailed(Prop prop) {
		showNotEnoughYuanbaoTips(prop);
	}

	final void onCarBuyFailed(Prop prop) {
		showNoMoneyDialog(prop);
	}

	/**
	 * Shows the same text as the price rows for the given prop.
	 */
	final void updatePriceView(Prop prop) {
		unitPriceView.setText(buildPriceText(prop));
	}

	/**
	 * Each of these three is closed and cleared before it is shown again, and also by
	 * dismissDialogs.
	 */
	AlertDialogUtil buyConfirmDialog = null;
	AlertDialogUtil moneyDialog = null;
	AlertDialogUtil buyChangeDialog = null;

	/**
	 * Closes any earlier confirmation and builds its text from the prop. Subscriptions read people
	 * count plus name, props with forevereffect "1" read name only, and others read name plus
	 * months, e.g. 5,184,000 seconds gives "2". The cost follows in gold or yuanbao according to
	 * the money type.
	 */
	void showBuyConfirmDialog(Prop buyProp) {
		if (buyConfirmDialog != null) {
			buyConfirmDialog.dismissDialog();
			buyConfirmDialog = null;
		}

		pendingProp = buyProp;

		int duration = 0;

		// A zero duration leaves months at 0 without dividing.
		if (pendingProp.getPropDuration() != 0) {
			duration = (int) (pendingProp.getPropDuration() / (thirtyDaySeconds));
		}

		String dialogMsg = getString(R.string.string_super_privilege_buy_dialog_base);
		if (dbProp != null && dbProp.getPropType().equals("SUBSCRIBE")) {
			dialogMsg += String.format(
					getString(R.string.setting_subscribed_notice_tips1),
					pendingProp.getPropPeople());
			dialogMsg += pendingProp.getPropName();
		} else if (!TextUtils.isEmpty(pendingProp.getForevereffect())
				&& pendingProp.getForevereffect().equals("1")) {
			dialogMsg += pendingProp.getPropName();
		} else {
			dialogMsg += pendingProp.getPropName() + " " + duration
					+ getString(R.string.string_props_buy_durtion);
		}

		dialogMsg += getString(R.string.string_cost_alert);
		if ("gold".equals(buyProp.getMoneyType())) {
			dialogMsg += pendingProp.getPropGold();
			dialogMsg += getString(R.string.string_gold);
		} else {
			dialogMsg += pendingProp.getJindou();
			dialogMsg += getString(R.string.string_yuanbao);
		}
		// This bracketed repeat of the cost depends on jindou being non-empty and not "0", even
		// when the money type is gold.
		if (pendingProp.getJindou() != null
				&& pendingProp.getJindou().length() > 0
				&& !pendingProp.getJindou().equals("0")) {
			dialogMsg += getString(R.string.string_left_kk);
			dialogMsg += getString(R.string.chat_main_sendgift_dialog_msg_suffix);
			if ("gold".equals(buyProp.getMoneyType())) {
				dialogMsg += pendingProp.getPropGold();
				dialogMsg += getString(R.string.string_gold);
			} else {
				dialogMsg += pendingProp.getJindou();
				dialogMsg += getString(R.string.string_yuanbao);
			}
			dialogMsg += getString(R.string.string_right_kk);
		}

		View view = inflater.inflate(
				R.layout.chat_send_gift_diglog_content_view, null);
		NetworkedCacheableImageView icon = (NetworkedCacheableImageView) view
				.findViewById(R.id.icon);
		TextView msgView = (TextView) view.findViewById(R.id.msg);
		CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.dialog_content_view2);

		// This local lookup shadows the field and supplies only the dialog icon; a blank file id
		// leaves the icon empty.
		Prop dbProp = App.dbUtil.getPropByProp(pendingProp.getProp());
		if (dbProp != null) {
			if (TextDateUtils.isNullOrBlankString(dbProp.getPropFileId())) {
				// ...ignore
			} else {
				icon.loadCachedImage(dbProp.getPropFileId(), false, 0, logTag,
						false, true);
			}
		}

		msgView.setText(dialogMsg);

		// The same text goes to the constructor, to setMessage and to the custom view's message
		// line.
		buyConfirmDialog = new AlertDialogUtil(this, false, true, null,
				dialogMsg, view);
		buyConfirmDialog.setMessage(dialogMsg);
		buyConfirmDialog.setLeftButtonName(getString(R.string.dialog_accp));
		buyConfirmDialog.setRightButtonName(getString(R.string.dialog_cancel));
		buyConfirmDialog.setLeftKeyListener(new ConfirmBuyClickListener(this));
		buyConfirmDialog.setRightKeyListener(new CancelBuyClickListener(this));
		buyConfirmDialog.showDialog();
	}

	/**
	 * Only request code 50 with RESULT_OK is handled: the chosen user from the "user" extra is set
	 * as copilot for targetJid; a missing extra is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// ...add copilot
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 50:
				if (data != null) {
					User user = (User) data.getSerializableExtra("user");
					if (user != null) {
						IqRequests.setCarCopilot(targetJid, user.getIdFromJid());
					}
				}
				break;
			}
		}
	}

	/**
	 * After the base handling, the add-copilot reply shows a centered toast: success for response
	 * code 0, failure for anything else.
	 */
	@Override
	public void handleAddCopilot(ALXmppEvent event) {
		super.handleAddCopilot(event);
		if (event.getType() == ALXmppEventType.ADD_COPILOT) {
			if (event.getResponseCode() == 0) {
				ToastUtil.getInstance().showCenterToast("添加成功");
			} else {
				ToastUtil.getInstance().showCenterToast("添加失败");
			}
		}
	}

	/**
	 * Builds a price label. The price is parsed only when the string is non-empty and all digits,
	 * otherwise it is 0. Subscriptions get price, unit and people count, and the listed car codes
	 * get price, unit and car-company text. Other props get price and unit, plus months unless
	 * forevereffect is "1". E.g. gold "300" with 2,592,000 seconds gives 300, the gold text, the
	 * separator, 1 and the month suffix.
	 */
	public String buildPriceText(Prop prop) {
		int price = 0;
		Prop dbProp = App.dbUtil.getPropByProp(prop.getProp());
		if (prop != null) {
			int duration = 0;
			if (prop.getPropDuration() != 0) {
				duration = (int) (prop.getPropDuration() / (thirtyDaySeconds));
			}
			if ("gold".equals(prop.getMoneyType())) {
				if (prop.getPropGold() != null
						&& prop.getPropGold().length() > 0
						&& prop.getPropGold().matches("\\d*")) {
					price = Integer.parseInt(prop.getPropGold());
				}
			} else {
				if (prop.getJindou() != null && prop.getJindou().length() > 0
						&& prop.getJindou().matches("\\d*")) {
					price = Integer.parseInt(prop.getJindou());
				}
			}
			if (dbProp != null && dbProp.getPropType().equals("SUBSCRIBE")) {
				if ("gold".equals(prop.getMoneyType())) {
					return price
							+ getString(R.string.gold)
							+ getString(R.string.stirng_crossed)
							+ prop.getPropPeople()
							+ getString(R.string.setting_subscribe_notice_list_item_text);
				} else {
					return price
							+ getString(R.string.string_yuanbao)
							+ getString(R.string.stirng_crossed)
							+ prop.getPropPeople()
							+ getString(R.string.setting_subscribe_notice_list_item_text);
				}
			} else if ("bydf0".equals(prop.getProp())
					|| "qr_qq".equals(prop.getProp())
					|| "xiali".equals(prop.getProp())
					|| "xmao".equals(prop.getProp())
					|| "benben".equals(prop.getProp())
					|| "enzo".equals(prop.getProp())
					|| "kone".equals(prop.getProp())
					|| "lp700-4".equals(prop.getProp())
					|| "bsj911".equals(prop.getProp())
					|| "weihang".equals(prop.getProp())
					|| "regal_gs".equals(prop.getProp())
					|| "cc".equals(prop.getProp())
					|| "camry".equals(prop.getProp())
					|| "mondeo".equals(prop.getProp())
					|| "malibu".equals(prop.getProp())) {

				if ("gold".equals(prop.getMoneyType())) {
					return price
							+ getString(R.string.gold)
							+ getString(R.string.stirng_crossed)
							+ getString(R.string.string_car_company);
				} else {
					return price
							+ getString(R.string.string_yuanbao)
							+ getString(R.string.stirng_crossed)
							+ getString(R.string.string_car_company);

				}
			} else {
				if ("gold".equals(prop.getMoneyType())) {
					if (!TextUtils.isEmpty(prop.getForevereffect())
							&& prop.getForevereffect().equals("1")) {
						return price
								+ getString(R.string.gold);

					} else {
						return price
								+ getString(R.string.gold)
								+ getString(R.string.stirng_crossed)
								+ duration
								+ getString(R.string.string_props_buy_durtion);
					}

				} else {
					if (!TextUtils.isEmpty(prop.getForevereffect())
							&& prop.getForevereffect().equals("1")) {
						return price
								+ getString(R.string.string_yuanbao);
					} else {
						return price
								+ getString(R.string.string_yuanbao)
								+ getString(R.string.stirng_crossed)
								+ duration
								+ getString(R.string.string_props_buy_durtion);
					}

				}
			}
		}
		return "";
	}

	/**
	 * Car confirmation: pendingProp is set and the message shows the price in gold or yuanbao; the
	 * left-key callback receives the creator so it can close it.
	 */
	private void showPurchaseConfirm(Prop prop) {
		pendingProp = prop;

		AlertDialogCreator creator = AlertDialogCreator
				.createTwoButtonNormalDialog(this, false);
		if ("gold".equals(prop.getMoneyType())) {
			creator.setMessage(getString(R.string.string_ensure_buy_car,
					pendingProp.getPropGold()
							+ getString(R.string.gold)));
		} else {
			creator.setMessage(getString(R.string.string_ensure_buy_car,
					pendingProp.getJindou()
							+ getString(R.string.string_yuanbao)));
		}

		creator.setLeftKeyListener(new BuyConfirmCallback(this, creator));
		creator.showDialog();
	}

	/**
	 * One-button notice shown after a car purchase.
	 */
	final void showBuySuccess() {
		AlertDialogCreator creator = AlertDialogCreator
				.createOneButtonNormalDialog(this, false);
		String title = getString(R.string.string_buy_car_success_msg);
		creator.setMessage(title);
		creator.setCentralButtonName(getString(R.string.string_i_knowed));
		creator.showDialog();
	}

	/**
	 * Shows how much the user needs to top up. When the balance is positive, the shortfall comes
	 * from GoldBalanceUtil. Otherwise the full price is shown. moneyToCharge stays 1 when the price
	 * is empty. Integer.parseInt throws on non-numeric prices or balances.
	 */
	private void showNotEnoughYuanbaoTips(Prop prop) {
		if (moneyDialog != null) {
			moneyDialog.dismissDialog();
			moneyDialog = null;
		}
		if (App.myVcard.getMyGold() != null
				&& App.myVcard.getMyGold().length() > 0) {
			myGold = Integer.parseInt(App.myVcard.getMyGold());
		}

		String msg = "";
		long moneyToCharge = 1;
		if ("gold".equals(prop.getMoneyType())) {
			if (prop.getPropGold() != null && prop.getPropGold().length() > 0) {
				msg = getResources().getString(
						R.string.chat_main_sendgift_fail_nogold_tips);
				int realShouldPayGold = Integer.parseInt(prop.getPropGold());
				if (GoldBalanceUtil.getGold() > 0) {
					moneyToCharge = GoldBalanceUtil
							.getGoldShortfall(realShouldPayGold);
				} else {
					moneyToCharge = realShouldPayGold;
				}
			}
		} else {
			if (prop.getJindou() != null && prop.getJindou().length() > 0) {
				msg = getResources().getString(
						R.string.chat_main_sendgift_fail_noyuanbao_tips);
				int realShouldPayYuanbao = Integer.parseInt(prop.getJindou());
				if (GoldBalanceUtil.getCombinedValue() > 0) {
					moneyToCharge = GoldBalanceUtil
							.getCombinedShortfall(realShouldPayYuanbao);
				} else {
					moneyToCharge = realShouldPayYuanbao;
				}
			}
		}

		// The shortfall is put into the chosen template; when the price string is empty, msg stays
		// empty and so does the dialog text.
		String msgs = String.format(msg, moneyToCharge);

		moneyDialog = new AlertDialogUtil(PropsBuyPropActivity.this, false,
				false, null, msgs, null);
		moneyDialog.setRightButtonName(getString(R.string.dialog_cancel));
		moneyDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		moneyDialog.setRightKeyListener(new NoMoneyLeftListener(this));
		moneyDialog.setLeftKeyListener(new NoMoneyRightListener(this));
		moneyDialog.showDialog();
	}

	/**
	 * Car variant of the not-enough-money dialog: it always compares the combined balance with the
	 * yuanbao price and offers a recharge button. An empty price keeps the amount at 1, and a
	 * non-numeric price or balance makes Integer.parseInt throw.
	 */
	private void showNoMoneyDialog(Prop prop) {
		if (moneyDialog != null) {
			moneyDialog.dismissDialog();
			moneyDialog = null;
		}
		if (App.myVcard.getMyGold() != null
				&& App.myVcard.getMyGold().length() > 0) {
			myGold = Integer.parseInt(App.myVcard.getMyGold());
		}

		String msg = getResources().getString(
				R.string.string_buy_car_no_enough_money);
		long moneyToCharge = 1;
		if (prop.getJindou() != null && prop.getJindou().length() > 0) {
			int realShouldPayYuanbao = Integer.parseInt(prop.getJindou());
			if (GoldBalanceUtil.getCombinedValue() > 0) {
				moneyToCharge = GoldBalanceUtil
						.getCombinedShortfall(realShouldPayYuanbao);
			} else {
				moneyToCharge = realShouldPayYuanbao;
			}
		}
		msg = String.format(msg, moneyToCharge);

		moneyDialog = new AlertDialogUtil(PropsBuyPropActivity.this, false,
				false, getString(R.string.string_no_money_alert), msg, null);
		moneyDialog.setRightButtonName(getString(R.string.dialog_cancel));
		moneyDialog.setLeftButtonName(getString(R.string.string_recharge));
		moneyDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		moneyDialog.setRightKeyListener(new NoGoldCancelListener(this));
		moneyDialog.setLeftKeyListener(new NoGoldRechargeListener(this));
		moneyDialog.showDialog();

	}

	/**
	 * Needs currentProp to be non-null, which buyProp ensures. If the owned prop has no database
	 * copy, it goes straight to confirmation. A different level or code gives a replacement
	 * warning; the same prop gives confirmation.
	 */
	private void showChangePropDialog(Prop prop) {
		if (buyChangeDialog != null) {
			buyChangeDialog.dismissDialog();
			buyChangeDialog = null;
		}

		String title = prop.getPropName();

		Prop dbProp = App.dbUtil.getPropByProp(currentProp.getProp());

		if (dbProp == null) {
			showBuyConfirmDialog(prop);
			return;
		} else if ((selectedProp != null && dbProp.getPropLevel() != selectedProp
				.getPropLevel()) || !currentProp.getProp().equals(prop.getProp())) {
			String originTitle = getString(R.string.string_prop_buy_check_msg);
			long remains = 0;
			int days = 0;
			// Remaining days are counted only when both start and end are set: an end 3 days and 5
			// hours away gives 277,200 seconds and so 3 days.
			if (currentProp.getPropEndTime() != 0
					&& currentProp.getPropStartTime() != 0) {
				remains = (currentProp.getPropEndTime() - System
						.currentTimeMillis() / 1000);
				if (remains != 0) {
					days = (int) (remains / oneDaySeconds);
				}
			}

			String text = "";
			// Template arguments in order: owned name, days as text, new name, owned name twice,
			// new name.
			text += String.format(originTitle, dbProp.getPropName(), days + "",
					prop.getPropName(), dbProp.getPropName(),
					dbProp.getPropName(), prop.getPropName());

			buyChangeDialog = new AlertDialogUtil(this, false, false, title,
					text);

			buyChangeDialog.setRightButtonName(getString(R.string.string_cancel));
			buyChangeDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			buyChangeDialog.setRightKeyListener(new ChangePropCancelListener(
					PropsBuyPropActivity.this));
			buyChangeDialog.setLeftButtonName(getString(R.string.string_buy));
			buyChangeDialog.setLeftKeyListener(new ChangePropConfirmListener(
					this, prop));
			buyChangeDialog.showDialog();
		} else {
			showBuyConfirmDialog(prop);
		}

	}

	/**
	 * Not kept in a field, so dismissDialogs does not close it; both listeners get the dialog so
	 * they can dismiss it themselves.
	 */
	final void showCopilotSelectDialog() {
		final AlertDialogUtil util = new AlertDialogUtil(this, false, false,
				"购买双人跑车", "购买成功，请选择您的副驾驶");
		util.setLeftButtonName("选择副驾驶");
		util.setLeftKeyListener(new SelectUserClickListener(this, util));
		util.setRightButtonName("取消");
		util.setRightKeyListener(new DismissClickListener(this, util));
		util.showDialog();
	}

	/**
	 * Jid whose copilot is set when a user is picked in onActivityResult.
	 */
	String targetJid = "";

	/**
	 * Any key first closes the tracked dialogs, then the base class handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		dismissDialogs();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Uses the database copy of the bought prop: VIP stores the VIP flag and level, HOMEPAGE
	 * stores the parsed effect type as text, and either saves the profile. Any other type, or a
	 * missing copy, changes nothing.
	 */
	final void applyVipOrHomeEffect(Prop applyProp) {
		Prop dbProp = App.dbUtil.getPropByProp(applyProp.getProp());
		if (dbProp != null) {
			if (dbProp.getPropType().equals("VIP")) {
				App.myVcard.setIsVip(true);
				App.myVcard.setViplevel(dbProp.getPropLevel());
				AccountManager.saveMyVcard(App.myVcard);
			} else if (dbProp.getPropType().equals("HOMEPAGE")) {
				AnimationType type = DataUtils.parseHomeEffects(applyProp
						.getProp());
				App.myVcard.setHomeEffects(String.valueOf(type));
				AccountManager.saveMyVcard(App.myVcard);
			}
		}
	}

	/**
	 * Each reference is cleared so the next show call builds a fresh dialog.
	 */
	final void dismissDialogs() {
		if (buyConfirmDialog != null) {
			buyConfirmDialog.dismissDialog();
			buyConfirmDialog = null;
		}
		if (moneyDialog != null) {
			moneyDialog.dismissDialog();
			moneyDialog = null;
		}
		if (buyChangeDialog != null) {
			buyChangeDialog.dismissDialog();
			buyChangeDialog = null;
		}
		if (activeDialog != null) {
			activeDialog.dismissDialog();
			activeDialog = null;
		}
	}

	/**
	 * Sends nothing while data sending is disabled; the reply comes back through the registered
	 * receiver.
	 */
	public void requestRechargePackages() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(
					Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
			sendBroadcast(intent);
		}
	}

	/**
	 * Scans from the last character towards the first and returns false at the first non-digit,
	 * e.g. "12a" fails on 'a' and "123" passes; only ASCII 0 to 9 count as digits.
	 */
	boolean isNumeric(String str) {
		int i = str.length();
		do {
			if (--i < 0) {
				return true;
			}
		} while (str.charAt(i) >= '0' && str.charAt(i) <= '9');
		return false;
	}

	/**
	 * After the base handling, the banner is redrawn with the updated balance; the null check
	 * covers calls that arrive before initViews.
	 */
	@Override
	public void handleUpdateLocalMoneyEvent() {
		super.handleUpdateLocalMoneyEvent();
		if(moneyBanner != null){
			moneyBanner.updateMoney();
		}
	}

}
