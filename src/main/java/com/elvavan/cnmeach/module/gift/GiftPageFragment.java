/*
 * Shows a gift list with a category grid and sends the chosen gift to a user, or, in throw-ball
 * mode, hands it back to the calling screen. onCreate inflates the layout, reads the arguments,
 * prepares the animations and views, then posts a delayed loader; background AsyncTasks read gifts
 * and categories from App.dbUtil and apply them on the UI thread. The gifts list is shared with
 * GiftCategoryAdapter and is refilled in place, so every sort reload reaches the adapter through
 * notifyDataSetChanged. A send checks the recipient, block flags and balance, then sends an app
 * broadcast; custom gifts first go through EditGiftAcitivty and come back through
 * onActivityResult.
 */
package com.elvavan.cnmeach.module.gift;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.gift.GiftCategoryItem;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.ActivityToFragment;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;

import java.util.ArrayList;

import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Prop;

/**
 * Receives base-activity, popup-dismiss and gift-send callbacks; the gift adapter calls
 * onSendGiftButtonClickCallback when a gift's send button is pressed.
 */
public class GiftPageFragment extends ActivityToFragment implements
		BaseActivity.BaseActivityListener, PopupWindowFactory.DismissListener, GiftPopWindow.SendGiftCallback {
	/**
	 * Request code used both to launch EditGiftAcitivty and to recognise its result in
	 * onActivityResult.
	 */
	private final int giftEditRequestCode = 100;
	/**
	 * Gift type values; the one stored in type is passed to each App.dbUtil query keyed by type.
	 */
	public static final int recommend = 0;
	public static final int prop = 1;
	public static final int medal = 2;
	public static final int gold = 3;
	public static final int silver = 4;
	public int type = recommend;
	private final String TAG = "GiftCategoryActivity";
	private ListView categoryList;
	/**
	 * Categories from the database, plus a nameless-file "all gifts" entry that initGridView
	 * inserts at index 0.
	 */
	private ArrayList<GiftCategory> categories = new ArrayList<GiftCategory>();
	private Gifts pendingGift;
	/**
	 * When true, a successful send or a block toast closes the page instead of showing the
	 * progress view.
	 */
	private boolean closeAfterSend = false;
	private boolean showMenu = true;
	private boolean popupShowing = false;
	User user;
	private boolean isThrowBall = false;
	private GiftCategoryAdapter categoryAdapter;

	/**
	 * Backing list owned by categoryAdapter; loads replace its contents with clear and addAll,
	 * never the reference, so the adapter keeps seeing the data.
	 */
	private ArrayList<Gifts> gifts = new ArrayList<Gifts>();
	/**
	 * Filled on the background thread by CategoryLoadTask and consumed once by showCategories,
	 * which then sets it to null.
	 */
	private ArrayList<Gifts> pendingGifts = new ArrayList<Gifts>();
	private View.OnClickListener clickListener = new GiftPageClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new GiftCategoryItemClickListener(this);

	/**
	 * Sort ids; sortGifts switches on the literals 0, 1 and 2, which match these, while typeValue
	 * falls to the default branch and only records currentSort.
	 */
	private final int typeRecommend = 0;
	private final int typeSell = 1;
	private final int typePrice = 2;
	private final int typeValue = 3;

	private int currentSort = typeRecommend;
	/**
	 * Direction the next price click will load; sortGifts flips it after each price load, and hot
	 * or sell sorting resets it to true.
	 */
	boolean priceAscending = true;
	private final String normalColor = "#ffffff";
	private final String highlightColor = "#ff9a17";

	/**
	 * Passing yuanbaoMoneyType to showInsufficientFunds selects the yuanbao shortage text; any
	 * other value uses the plain one.
	 */
	private final int yuanbaoMoneyType = 602;
	private final int altMoneyType = 608;

	/**
	 * Subtracted from the price in getGoiddifference() unless it is 0; for example a need of 300
	 * with baseGoid 120 reports 180.
	 */
	long baseGoid = -1;
	long initialGoid = -1;
	/**
	 * Restricts the queryGiftsByOrder database queries to one category.
	 */
	String categoryId;
	private TextView titleView;
	private ImageView messageHintView;
	private GridView gridView;
	private CategoryViewAdapter categoryViewAdapter;
	private View backView;
	View titleLayout;
	/**
	 * Price of the gift being sent, as a decimal string; set before a shortage dialog is built so
	 * the shortfall can be computed from it.
	 */
	private String goidAmount = "0";

	/**
	 * Unregistered in finish(); failures there are printed and do not stop the activity from
	 * finishing.
	 */
	private BroadcastReceiver balanceReceiver = new GiftPageReceiver(this);

	/**
	 * Set in onCreate and cleared in finish(), so other screens can reach the live page and the
	 * close paths can test it for null.
	 */
	public static GiftPageFragment instance = null;

	View balanceLayout;
	View topView;

	/**
	 * Loads the gift list of the current type in the requested order and swaps it into the shared
	 * list on the UI thread.
	 */
	private class GiftsLoadTask extends AsyncTask<String, String, ArrayList<Gifts>> {

		@Override
		protected ArrayList<Gifts> doInBackground(String... sortKey) {
			// The single argument is one of the order keys; an empty key means the default order.
			return queryGiftList(sortKey[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<Gifts> result) {
			super.onPostExecute(result);
			updateGiftList(result);
			// Safe to clear because updateGiftList has already copied the results into gifts.
			result.clear();
			categoryAdapter.setSections(null);
			categoryList.setSelection(0);
			App.getApplication(getActivity()).getBitmapCache().recycleBitmaps(false, TAG);

		}
	}

	/**
	 * Loads gifts of categoryId in the given order into the sortedGifts field; doInBackground's
	 * return value is always empty, so onPostExecute reads the field instead.
	 */
	class GiftOrderTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... orderKey) {
			return queryGiftsByOrder(orderKey[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The same list is passed as both the shown gifts and the adapter's send list.
			updateGiftsWithSend(sortedGifts, sortedGifts);
			categoryAdapter.setSections(null);
			categoryList.setSelection(0);
			App.getApplication(getActivity()).getBitmapCache().recycleBitmaps(false, TAG);

		}
	}

	// 从数据库读取礼物列表和全部礼物分类
	class CategoryLoadTask extends AsyncTask<Object, Object, ArrayList<GiftCategory>> {
		@Override
		protected ArrayList<GiftCategory> doInBackground(Object... params) {
			// Assigned on the background thread and read later in onPostExecute on the UI thread,
			// where showCategories builds the adapter from it.
			pendingGifts = App.dbUtil.loadCurGiftsList(type);
			return App.dbUtil.getAllGiftCategory();
		}

		@Override
		protected void onPostExecute(ArrayList<GiftCategory> result) {
			super.onPostExecute(result);
			// A null category result leaves the grid unbuilt; only the progress view is hidden.
			hideLoadingProgress();
			if (result != null) {
				showCategories(result);
			}
		}
	}

	/**
	 * Copies the launching intent's extras into fragment arguments. Every key is always written,
	 * so readArguments' own defaults never apply; for example showMenu ends up false when the
	 * intent lacks it.
	 */
	public static Fragment getFragment(Intent intent, int type) {
		GiftPageFragment giftCategoryFragment = new GiftPageFragment();
		Bundle args = new Bundle();
		args.putSerializable("user", (User) intent.getSerializableExtra("user"));
		args.putBoolean("close", intent.getBooleanExtra("close", false));
		args.putBoolean("showMenu", intent.getBooleanExtra("showMenu", false));
		args.putBoolean("isThrowBall", intent.getBooleanExtra("isThrowBall", false));
		args.putBoolean("direct", intent.getBooleanExtra("direct", false));
		args.putInt("type", type);
		giftCategoryFragment.setArguments(args);
		return giftCategoryFragment;
	};

	@Override
	public void onCreate() {
		// Must run first: initAnimations and initViews look up child views of this layout.
		inflateAndAddView(R.layout.gift_category_fragment);
		instance = this;

		readArguments();
		initAnimations();
		initViews();
		startLoading();

	}

	/**
	 * Restores the state written by getFragment; a page that is not in throw-ball mode must have a
	 * target user.
	 */
	private void readArguments() {
		Bundle data = getArguments();
		user = (User) data.getSerializable("user");
		closeAfterSend = data.getBoolean("close", false);
		showMenu = data.getBoolean("showMenu", true);
		isThrowBall = data.getBoolean("isThrowBall", false);
		direct = data.getBoolean("direct", false);
		type = data.getInt("type", recommend);

		if (!isThrowBall && user == null) {
			throw new IllegalArgumentException("user can't be empty");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		App.getApplication(getActivity()).getBitmapCache().recycleBitmaps(false, TAG);
	}

	/**
	 * Clears the static instance before finishing, so instance checks made after this call see
	 * null.
	 */
	@Override
	public void finish() {
		super.finish();
		instance = null;
		try {
			unregisterAppReceiver(balanceReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getActivity().finish();
	}

	/**
	 * The adapter exists only after the first category load, hence the null check; the bitmap
	 * recycle here passes true, while onStop passes false.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (categoryAdapter != null) {
			categoryAdapter.clear();
			categoryAdapter = null;
		}

		App.getApplication(getActivity()).getBitmapCache().recycleBitmaps(true, TAG);
	}

	/**
	 * The title layout is inflated on its own and not attached here; its TextView child goes into
	 * the titleView field, while the local of the same name holds the whole inflated layout for
	 * the layout listener.
	 */
	private void initViews() {

		View titleView = App.layoutinflater.inflate(R.layout.send_gift_cutom_title, null);
		this.titleView = (TextView) titleView.findViewById(R.id.title);
		titleLayout = titleView.findViewById(R.id.layout_title);
		backView = titleView.findViewById(R.id.view_back);
		messageHintView = (ImageView) findChildView(R.id.iv_message_hint);

		categoryList = (ListView) findChildView(R.id.list_gift_category);
		categoryList.setCacheColorHint(0);
		categoryList.setOnItemClickListener(itemClickListener);
		categoryList.setVisibility(View.VISIBLE);

		bindScrollListener();

		bindRechargeButton();

		titleView.getViewTreeObserver().addOnGlobalLayoutListener(new GiftPageLayoutListener(this, titleView));
	}

	private boolean initPosted = false;

	/**
	 * initPosted makes the 500 ms delayed loader post only once, even if startLoading runs again.
	 */
	private void startLoading() {
		if (!initPosted) {
			initPosted = true;

			Handler handler = new Handler();
			handler.postDelayed(new GiftLoadRunnable(this), 500);

		}

		initEmpty();

	}

	private ArrayList<Gifts> sortedGifts = new ArrayList<Gifts>();

	/**
	 * The parameter holds categories, not gifts. Category data is replaced each call, but the gift
	 * adapter is built only on the first call, when pendingGifts is still non-null.
	 */
	private void showCategories(ArrayList<GiftCategory> gifts) {
		categories.clear();
		if (gifts != null)
			categories.addAll(gifts);

		categoryList.setVisibility(View.VISIBLE);
		// The gift list adapter is built on the first load, even when it returned no gifts. After
		// copying, pendingGifts is cleared and set to null, so this hand-off happens once.
		if (pendingGifts != null) {
			this.gifts.clear();
			this.gifts.addAll(pendingGifts);
			pendingGifts.clear();
			pendingGifts = null;
			categoryAdapter = new GiftCategoryAdapter(this.gifts, (BaseActivity) getActivity(), this);
			categoryAdapter.setDirect(direct);
			categoryAdapter.setCallback(this);
			categoryAdapter.setForLoveBall(isThrowBall);
			categoryAdapter.setRecyleTag(TAG);
			categoryList.setAdapter(categoryAdapter);
			categoryAdapter.notifyDataSetChanged();
		}

		hideLoadingProgress();

		// initGridView inflates a new grid and inserts the "all gifts" entry again; since
		// categories was cleared above, each call ends with exactly one such entry.
		initGridView();
		categoryViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful throw-ball result is passed straight back to this activity's caller, which
		// then closes.
		if (requestCode == NewThrowBallIndexActivity1.THROW_BALL_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}
		} else if (requestCode == giftEditRequestCode) {
			// A confirmed edit of a custom gift carries the file id and text needed to send it.
			if (resultCode == Activity.RESULT_OK) {
				sendEditedGift(data);

			}
		}
	}

	/**
	 * Builds the category grid from the shared categories list; the inflated view is not added to
	 * a parent in this method.
	 */
	private void initGridView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_gift_category_gridview, null);
		gridView = (GridView) view.findViewById(R.id.gridview);

		GiftCategory category = new GiftCategory();
		category.setName(getString(R.string.string_new_all_gift));
		categories.add(0, category);

		categoryViewAdapter = new CategoryViewAdapter((BaseActivity) getActivity(), categories);
		gridView.setAdapter(categoryViewAdapter);

		bindOrderButtons();

	}

	private final String defaultOrderKey = "";
	private final String orderSellKey = "ORDER_BY_SELL";
	private final String orderPriceUpKey = "ORDER_BY_PRICE_UP";
	private final String orderPriceDownKey = "ORDER_BY_PRICE_DOWN";
	private final String orderPriceKey = "ORDER_BY_PRICE";

	String searchText = "";

	/**
	 * Fills sortedGifts for the current categoryId. An unrecognised key leaves it as the empty
	 * cleared list, and the return value is always an empty string.
	 */
	private String queryGiftsByOrder(String order) {

		sortedGifts.clear();

		if (TextUtils.isEmpty(order)) {
			sortedGifts = App.dbUtil.loadCurGiftsListByHotWithCategoryId(categoryId);
		} else if (order.equals(orderSellKey)) {
			sortedGifts = App.dbUtil.loadCurGiftsListBySellWithCategoryId(categoryId);
		} else if (order.equals(orderPriceUpKey)) {
			sortedGifts = App.dbUtil.loadCurGiftsListByValueWithCategoryId(categoryId, true);
		} else if (order.equals(orderPriceDownKey)) {
			sortedGifts = App.dbUtil.loadCurGiftsListByValueWithCategoryId(categoryId, false);
		}

		return "";
	}

	private void bindOrderButtons() {
		setViewOnclickListener(R.id.order_by_hot, new OrderByHotClickListener(this));
		setViewOnclickListener(R.id.order_by_sell, new OrderBySellClickListener(this));
		setViewOnclickListener(R.id.order_by_value, new OrderByValueClickListener(this));
	}

	/**
	 * Reloads only when the sort changes, but every price click reloads. Traced from hot with
	 * priceAscending true: a price click loads ascending and sets it to false, the next price
	 * click loads descending and sets it back to true, and clicking hot or sell again resets it to
	 * true.
	 */
	void sortGifts(int sortType) {

		if (currentSort != sortType || sortType == typePrice) {
			// 排序方式改变时重新加载；按价格排序时每次点击切换升序/降序
			switch (sortType) {

			case 0:

				priceAscending = true;
				GiftsLoadTask loadTask = new GiftsLoadTask();
				loadTask.execute(defaultOrderKey);

				break;

			case 1:

				priceAscending = true;
				GiftsLoadTask loadTask2 = new GiftsLoadTask();
				loadTask2.execute(orderSellKey);

				break;

			case 2:

				if (priceAscending) {
					GiftsLoadTask loadTask4 = new GiftsLoadTask();
					loadTask4.execute(orderPriceUpKey);
				} else {
					GiftsLoadTask loadTask4 = new GiftsLoadTask();
					loadTask4.execute(orderPriceDownKey);
				}

				priceAscending = !priceAscending;

				break;

			default:
				break;
			}

			currentSort = sortType;
			// Scrolls back to the top as soon as the reload is queued, before the new data
			// arrives.
			categoryList.setSelection(0);

		}
	}

	private void updateGiftList(ArrayList<Gifts> results) {
		gifts.clear();
		gifts.addAll(results);
		categoryAdapter.notifyDataSetChanged();
	}

	private void updateGiftsWithSend(ArrayList<Gifts> gifts, ArrayList<Gifts> sendGifts) {
		this.gifts.clear();
		this.gifts.addAll(gifts);
		this.categoryAdapter.setSendList(sendGifts);
		this.categoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Selects the App.dbUtil query for the current type by order key; a key matching none of the
	 * four returns null.
	 */
	private ArrayList<Gifts> queryGiftList(String order) {

		ArrayList<Gifts> results = null;

		if (TextUtils.isEmpty(order)) {
			results = App.dbUtil.loadCurGiftsList(type);
		} else if (order.equals(orderSellKey)) {
			results = App.dbUtil.loadCurGiftsListBySell(type);
		} else if (order.equals(orderPriceUpKey)) {
			results = App.dbUtil.loadCurGiftsListByValue(type, true);
		} else if (order.equals(orderPriceDownKey)) {
			results = App.dbUtil.loadCurGiftsListByValue(type, false);
		}

		return results;
	}

	/**
	 * Grid adapter that draws each category as a GiftCategoryItem, reusing the convert view when
	 * one is given.
	 */
	private class CategoryViewAdapter extends ViewAdapter {

		private BaseActivity activity;
		private ArrayList<GiftCategory> categories;

		private boolean narrowScreen = false;

		public CategoryViewAdapter(BaseActivity context, ArrayList<GiftCategory> categories) {
			this.activity = context;
			this.categories = categories;

			// Screens narrower than 480 pixels set narrowScreen.
			if (App.screen_width < 480) {
				narrowScreen = true;
			}
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		/**
		 * Items carry no object or id, so grid clicks have to work from the position.
		 */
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
			GiftCategoryItem categoryItem;

			if (convertView == null) {
				categoryItem = new GiftCategoryItem(activity);
			} else {
				categoryItem = (GiftCategoryItem) convertView;
			}

			if (position < categories.size()) {
				GiftCategory c = categories.get(position);
				// Position 0 is the synthetic "all gifts" entry, so its file id is cleared before
				// it is drawn.
				if (position == 0) {
					c.setFileid(null);
				}
				categoryItem.showGift(c);
			} else {
				categoryItem.showGift(null);
			}

			return categoryItem;
		}

	}

	/**
	 * Parses goidAmount only when it is non-empty and all digits; a negative price such as "-5"
	 * fails the pattern and yields 0. The shortage comes from the combined or gold-only balance
	 * check and is returned as an absolute value.
	 */
	public long getGoiddifference(boolean isYuanbao) {
		long shortage = 0;
		if ((goidAmount != null) && (goidAmount.length() > 0) && goidAmount.matches("\\d*")) {
			// 当前购买礼物所需的hitcoin数量
			int currentGoidNeed = Integer.parseInt(goidAmount);

			if (isYuanbao) {
				shortage = GoldBalanceUtil.getCombinedShortfall(currentGoidNeed);
			} else {
				shortage = GoldBalanceUtil.getGoldDeficit(currentGoidNeed);
			}
		} else {
			shortage = 0;
		}
		return Math.abs(shortage);
	}

	/**
	 * Returns price minus baseGoid, or the whole price when baseGoid is 0; unlike the boolean
	 * overload the result is not made absolute and can be negative.
	 */
	public int getGoiddifference() {
		int shortage = 0;
		if ((goidAmount != null) && (goidAmount.length() > 0) && goidAmount.matches("\\d*")) {
			// 当前购买礼物所需的hitcoin数量
			int currentGoidNeed = Integer.parseInt(goidAmount);

			if (baseGoid != 0) {
				shortage = (int) (currentGoidNeed - baseGoid);
			} else {
				shortage = currentGoidNeed;
			}
		} else {
			shortage = 0;
		}

		return shortage;
	}

	@Override
	public void onSendGiftButtonClickCallback(Gifts gift, boolean notice, boolean freeGift) {
		if (gift == null)
			return;

		// Logs the gift id, whether the gift type is free and whether a site-wide notice was asked
		// for, before any check runs, so failed sends are counted too.
		UmengUtils.onEvent(getActivity(), "SEND_GIFT", new String[] { "礼物ID", "是否免费", "是否全站通告" }, new String[] { gift.getId(),
				"free".equals(gift.getType()) ? "是" : "否", notice ? "是" : "否" });

		if (!App.isSendDataEnable())
			return;

		try {

			// With no recipient jid, throw-ball mode returns the gift to the caller; otherwise a
			// toast reports that there is no one to send to.
			if (user == null || TextUtils.isEmpty(user.getJid())) {
				if (!isThrowBall) {
					Toast.makeText(getActivity(), R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT).show();
				} else {
					if (gift.isCustomGift()) {
						ToastUtil.getInstance().showCenterCustomToast("不能抛出定制礼物");

					} else {
						// The result carries the gift and a category holding only the gift's
						// category id.
						Intent data = new Intent();
						data.putExtra("gift", gift);
						GiftCategory category = new GiftCategory();
						category.setId(gift.getCategoryId());
						data.putExtra("category", category);
						getActivity().setResult(Activity.RESULT_OK, data);
						finish();
					}

				}
				return;
			} else {
				if (user != null) {

					// Each block flag shows its own toast and stops the send; with closeAfterSend
					// the page and any open friend-info screen are also closed.
					if (user.isBlackme()) {
						ToastUtil.getInstance().showCenterToast(getString(R.string.TxtBlockChat));
						if (closeAfterSend) {
							finish();
							if (GiftPageFragment.instance != null) {
								GiftPageFragment.instance.finish();
							}

							if (NewFriendInfo.instance != null) {
								NewFriendInfo.instance.finish();
							}
						}
						return;
					}

					if (user.isInblacklist()) {
						ToastUtil.getInstance().showCenterToast(getString(R.string.TxtBlockChat2));
						if (closeAfterSend) {
							finish();
							if (GiftPageFragment.instance != null) {
								GiftPageFragment.instance.finish();
							}

							if (NewFriendInfo.instance != null) {
								NewFriendInfo.instance.finish();
							}
						}
						return;

					}
				}

				int price = 0;

				try {
					// Uses the price for the current user's vcard and falls back to the base price
					// when that is not a number; if the fallback fails too, the outer catch ends
					// the send silently.
					price = Integer.parseInt(gift.getPriceOf(App.myVcard));
				} catch (NumberFormatException ne) {
					price = Integer.parseInt(gift.getPrice());
				}

				goidAmount = price + "";

				// Non-yuanbao gifts keep this default, which showInsufficientFunds treats as the
				// plain shortage case.
				int priceType = 821;
				boolean moneyEnough = false;
				// Yuanbao gifts are checked against the gold-equivalent balance, every other money
				// type against gold alone.
				if (gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
					moneyEnough = GoldBalanceUtil.hasEnoughGoldEquivalent(price);
					priceType = yuanbaoMoneyType;
				} else {
					moneyEnough = GoldBalanceUtil.hasEnoughGold(price);
				}

				if (moneyEnough) {

					// Custom gifts are not sent here; the edit screen gets the gift with its jid
					// and notice set, and sendEditedGift sends it when the screen returns
					// RESULT_OK.
					if (gift.isCustomGift()) {
						Intent intent = new Intent(getActivity(), EditGiftAcitivty.class);
						gift.setNotice(notice);
						gift.setJid(user.getJid());
						gift.setNotice(notice);
						intent.putExtra("gift", gift);
						launchActivityForResult(intent, giftEditRequestCode);
					} else {
						Intent broadcast = new Intent();
						broadcast.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
						broadcast.putExtra("id", gift.getId());
						broadcast.putExtra("jid", user.getJid());
						broadcast.putExtra("notice", notice);
						sendAppBroadcast(broadcast);

						// A recharge package list request is broadcast along with every direct
						// send.
						pendingGift = gift;

						Intent broadcast3 = new Intent();
						broadcast3.setAction(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
						sendAppBroadcast(broadcast3);

						if (closeAfterSend) {
							// Result code 102 and the ChatMain flag tell the chat screen that the
							// gift page closed after a send; it is set before finish, which hands it back.
							getActivity().setResult(102);
							finish();
							if (GiftPageFragment.instance != null) {
								GiftPageFragment.instance.finish();
							}

							if (NewFriendInfo.instance != null) {
								NewFriendInfo.instance.finish();
							}
							ChatMain.isGoToCateGoryAc = true;
						} else {
							// The progress view stays up until something calls
							// dismissLoadingProgress.
							showLoadingProgress2();
						}
					}
				} else {
					// Insufficient balance does not send; the user is offered a recharge instead.
					showInsufficientFunds(priceType);
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException ne) {
			ne.printStackTrace();
		}
	}

	/**
	 * Formats the shortage into the yuanbao or plain text, then shows the old or new dialog style
	 * by App.isUseNewDialog; only the old style sets a cancel button explicitly.
	 */
	private void showInsufficientFunds(int priceType) {
		String notEnoughText = getResources().getString(
				R.string.chat_main_sendgift_fail_nomoney_tips);
		boolean isYuanBao = false;
		if (priceType == yuanbaoMoneyType) {
			notEnoughText = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			isYuanBao = true;
		}
		String string = String.format(notEnoughText, getGoiddifference(isYuanBao));

		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(getActivity(), false, false, null, string, null);
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

			dialog.setRightKeyListener(new InsufficientFundsDismissListener(this, dialog));

			dialog.setLeftKeyListener(new InsufficientFundsRechargeListener(this, dialog));

			dialog.showDialog();

		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(
					(BaseActivity) getActivity(), false);
			dialog.setMessage(string);

			dialog.setLeftKeyListener(new GiftRechargeConfirmListener(this, dialog));

			dialog.showDialog();
		}
	}

	private void initEmpty() {

	}

	/**
	 * Checks every character from the end; an empty string passes and returns true.
	 */
	boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same dialog flow as showInsufficientFunds, but the shortage comes from the baseGoid-based
	 * overload and the text is always the plain one.
	 */
	final void showGoidShortage() {
		String string = String.format(
				getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips), getGoiddifference());
		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(getActivity(), false, false, null, string, null);
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

			dialog.setRightKeyListener(new GiftPageDismissListener(this, dialog));

			dialog.setLeftKeyListener(new GiftPageRechargeClickListener(this, dialog));

			dialog.showDialog();

		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(
					(BaseActivity) getActivity(), false);
			dialog.setMessage(string);

			dialog.setLeftKeyListener(new GiftPageRechargeConfirmListener(this, dialog));

			dialog.showDialog();
		}
	}

	/**
	 * popupShowing follows the popup's show and dismiss callbacks.
	 */
	@Override
	public void onShow() {
		popupShowing = true;
	}

	@Override
	public void onDismiss() {
		popupShowing = false;
	}

	public void onTimeout() {

	}

	private void bindRechargeButton() {

		setViewOnclickListener(R.id.recharge, new RechargeClickListener(this));
	}

	final void reserved() {

	}

	/**
	 * Passed to the gift adapter with setDirect when it is built.
	 */
	private boolean direct;

	private void bindScrollListener() {
		categoryList.setOnScrollListener(new GiftListScrollListener(this));
	}

	Animation bottomDownAnim;
	Animation bottomUpAnim;
	Animation titleDownAnim;
	Animation titleUpAnim;

	/**
	 * Also looks up the balance bar and top view that the animations move; of the four animations
	 * only bottom-down and title-up get listeners.
	 */
	private void initAnimations() {

		balanceLayout = findChildView(R.id.my_balance_layout);
		topView = findChildView(R.id.top);

		bottomDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_bottom_down);
		bottomUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_bottom_up);
		titleDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_title_down);
		titleUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_title_up);

		bottomDownAnim.setAnimationListener(bottomDownListener);

		titleUpAnim.setAnimationListener(titleUpListener);

	}

	/**
	 * Field initialisers run at construction, before onCreate, so these listeners already exist
	 * when initAnimations attaches them.
	 */
	private AnimationEndListener bottomDownListener = new BottomDownAnimationListener(this);
	private AnimationEndListener titleUpListener = new TitleUpAnimationListener(this);

	/**
	 * Hot and sell keys reset priceAscending to true; the price keys leave it unchanged.
	 */
	private void applySortState(String style) {
		if (defaultOrderKey.equals(style)) {
			priceAscending = true;
		} else if (orderSellKey.equals(style)) {
			priceAscending = true;
		} else if (orderPriceUpKey.equals(style)) {

		} else if (orderPriceDownKey.equals(style)) {

		}

	}

	private float lastX = 0;
	private float lastY = 0;

	@Override
	public void onPopWindowClosed() {
		// ignore.
	}

	/**
	 * The returned gift already holds the jid and notice set before the edit screen opened; the
	 * broadcast adds the file id, text and voice length, and nothing is sent when sending is
	 * disabled.
	 */
	private void sendEditedGift(Intent data) {
		String fileid = data.getStringExtra("fileid");
		String txt = data.getStringExtra("txt");
		Gifts gift = (Gifts) data.getSerializableExtra("gift");

		Mylog2.logError("fileid " + fileid);
		Mylog2.logError("txt " + txt);

		if (App.isSendDataEnable()) {
			Intent broadcast = new Intent();
			broadcast.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
			broadcast.putExtra("id", gift.getId());
			broadcast.putExtra("jid", gift.getJid());
			broadcast.putExtra("notice", gift.isNotice());
			broadcast.putExtra("fileid", fileid);
			broadcast.putExtra("txt", txt);
			broadcast.putExtra("voclen", gift.getVoclen());
			sendAppBroadcast(broadcast);

			if (closeAfterSend) {
				finish();
				if (GiftPageFragment.instance != null) {
					GiftPageFragment.instance.finish();
				}

				if (NewFriendInfo.instance != null) {
					NewFriendInfo.instance.finish();
				}
			} else {
				showLoadingProgress2();
			}
		}
	}

	/**
	 * Two-button dialog for a failed send; its left button is handled by SendFailDialogListener.
	 */
	final void showSendFailDialog() {

		AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(
				(BaseActivity) getActivity(), false);

		dialog.setTitle(getString(R.string.string_send_gift_fail));
		dialog.setMessage(getString(R.string.TxtSendGiftFail844));
		dialog.setLeftButtonName(getString(R.string.TxtGotoStartNow));
		dialog.setLeftKeyListener(new SendFailDialogListener(this));
		dialog.showDialog();
	}

	/**
	 * 601/602: the gift needs a higher VIP level; offers the VIP purchase.
	 */
	final void dialogForGetMoreSpecialPrivileges(int code) {
		// The failure code is appended to the dialog title.
		AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(
				(BaseActivity) getActivity(), false);
		dialog.setTitle(getString(R.string.string_send_gift_fail) + code);
		dialog.setMessage(getString(R.string.TxtBuyVipInfo));
		dialog.setLeftButtonName(getString(R.string.TxtGotoStartNow));
		dialog.setLeftKeyListener(new SendFailDialogListener(this));
		dialog.showDialog();
	}

	public void dismissLoadingProgress() {
		hideLoadingProgress();
	}

	/**
	 * Opens the prop purchase screen for a fixed VIP2 prop built here.
	 */
	final void openVipPurchase() {
		Prop prop = new Prop();
		prop.setPropName("VIP2");
		prop.setProp("VIP_VIP2");
		prop.setPropFileId("8ff801a7-693b-4838-0097-733e2fdcaccb");

		Intent intent = new Intent(getActivity(), PropsBuyPropActivity.class);
		intent.putExtra("prop", prop);
		launchActivity(intent);
	}

}
