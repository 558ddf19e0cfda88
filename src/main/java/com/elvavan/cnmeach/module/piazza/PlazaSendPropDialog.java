/*
 * Shows buyable props on two swipeable pages of grids and opens a confirmation dialog for sending
 * the chosen prop, naming the given tweet's nick. onCreate registers with EventBus, creates the
 * two prop lists, binds the tabs and pager, builds the pages and their grid adapters, then
 * requests the prop list. The reply arrives as a PlazaBuyProp event that fills the lists in place
 * and refreshes both adapters. The order matters: the adapters wrap the lists, so the lists must
 * exist first, and the request goes out only once the adapters exist to be refreshed.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.PlazaBuyProp;
import net.dalrira.Prop;
import net.calnovan.IqRequests;

public class PlazaSendPropDialog extends Dialog implements
		View.OnClickListener {

	Context context;
	private RelativeLayout parentLayout;
	TextView tabButton1;
	TextView tabButton2;
	private ViewPager pager;
	private View normalSkillView;
	private View superSkillView;
	private List<View> pageViews;
	private GridView normalGrid;
	private GridView superGrid;
	private PlazaBuyPropGridAdapter normalAdapter;
	private PlazaBuyPropGridAdapter superAdapter;
	/**
	 * These exact list objects are handed to the grid adapters in bindGrids and are filled in
	 * place by onEventMainThread, so they must not be reassigned after initLists.
	 */
	List<Prop> normalProps;
	List<Prop> superProps;
	Tweet tweet;

	/**
	 * Built when the dialog is constructed, with this dialog passed in; it is attached to the
	 * pager in bindViews.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PlazaPropPageChangeListener(
			this);

	public PlazaSendPropDialog(Context context, Tweet tweet) {
		super(context, R.style.MyCustomDialog);
		this.context = context;
		this.tweet = tweet;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Registering before requestProps runs means the subscriber is already in place when the
		// reply is posted; onDetachedFromWindow removes the registration.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_plaza_buy_prop);
		initLists();
		bindViews();
		initPages();
		requestProps();

	}

	private void initLists() {
		normalProps = new ArrayList<Prop>();
		superProps = new ArrayList<Prop>();
	}

	private void requestProps() {
		
		// Nothing is returned here; the result comes back through EventBus as a PlazaBuyProp
		// handled by onEventMainThread.
		IqRequests.getPlazaPropList();

	}


	/**
	 * EventBus runs this on the main thread. Items are appended, not replaced, so a second event
	 * adds its props after the first ones. A null event only refreshes the grids.
	 */
	public void onEventMainThread(PlazaBuyProp props) {

		if (props != null) {
			// The first page gets vips followed by zitis; the second page gets only cars.
			normalProps.addAll(props.getVips());
			normalProps.addAll(props.getZitis());
			superProps.addAll(props.getCars());
		}
		normalAdapter.notifyDataSetChanged();
		superAdapter.notifyDataSetChanged();
	}

	private void bindViews() {
		parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
		tabButton1 = (TextView) findViewById(R.id.tv_tab_1);
		tabButton2 = (TextView) findViewById(R.id.tv_tab_2);
		pager = (ViewPager) findViewById(R.id.pageView);
		pager.addOnPageChangeListener(pageChangeListener);

		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		// A click on the root layout dismisses the dialog.
		parentLayout.setOnClickListener(this);
	}

	private void initPages() {
		pageViews = new ArrayList<View>();
		// LayInflater看上去有点晕，其实就是引入一个layout，不过是pad而已
		LayoutInflater inflater = getLayoutInflater();
		// 普通技能页面
		normalSkillView = inflater.inflate(
				R.layout.plaza_normal_skill_layout, null);
		// Page 0 is the normal page and page 1 the super page, matching the indexes used for the
		// two tabs in onClick.
		pageViews.add(normalSkillView);

		superSkillView = inflater.inflate(R.layout.plaza_super_skill_layout,
				null);
		pageViews.add(superSkillView);

		// This must follow inflation, because the grids are looked up inside the two page views
		// just created.
		bindGrids();

		pager.setAdapter(new MyViewPagerAdapter(pageViews));
		pager.setCurrentItem(0);
	}

	// 绑定设置item
	private void bindGrids() {
		if (normalSkillView != null) {
			normalGrid = (GridView) normalSkillView
					.findViewById(R.id.gridview_normal);
			normalAdapter = new PlazaBuyPropGridAdapter(context,
					normalProps);
			normalGrid.setAdapter(normalAdapter);
			normalAdapter.notifyDataSetChanged();
			// The two grids use different click listener classes, both given this dialog.
			normalGrid.setOnItemClickListener(new PlazaPropListItemClickListener(
					this));
		}

		if (superSkillView != null) {
			superGrid = (GridView) superSkillView
					.findViewById(R.id.gridview_super);
			superAdapter = new PlazaBuyPropGridAdapter(context,
					superProps);
			superGrid.setAdapter(superAdapter);
			superAdapter.notifyDataSetChanged();
			superGrid
					.setOnItemClickListener(new PlazaPropGridItemClickListener(
							this));
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent_layout:
			dismiss();
			break;
		case R.id.tv_tab_1:
			pager.setCurrentItem(0);
			break;
		case R.id.tv_tab_2:
			pager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	// 填充ViewPager的数据适配器
	public class MyViewPagerAdapter extends PagerAdapter {

		/**
		 * This is the same list the dialog built in initPages, not a copy of it.
		 */
		private List<View> pageViews;

		public MyViewPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object arg2) {
			container.removeView(pageViews.get(position));
		}

		// 这方法用来实例化page(页卡)
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// An identity check is enough, because instantiateItem returns the page view itself as
			// the key.
			return arg0 == arg1;
		}
	}

	/**
	 * Returns quietly if prop is null. Otherwise it fills a custom layout with the description and
	 * price, then shows it in a new AlertDialog whose buttons get listeners holding that dialog.
	 */
	final void showBuyDialog(Context context, Prop prop, Tweet tweet) {
		if(prop == null) {
			return;
		}
		AlertDialog dlg = new AlertDialog.Builder(context).create();

		View buyView = App.layoutinflater.inflate(
				R.layout.dialog_to_buy_prop, null);
		TextView tv_desc = (TextView) buyView.findViewById(R.id.tv_desc);
		TextView tv_price = (TextView) buyView.findViewById(R.id.tv_price);
		AutoBgButton btn_cancel = (AutoBgButton) buyView
				.findViewById(R.id.btn_cancel);
		AutoBgButton btn_ok = (AutoBgButton) buyView.findViewById(R.id.btn_ok);
		
		String content = context.getResources().getString(R.string.string_send_prop_content, prop.getPropName(), tweet.getNick());
		tv_desc.setText(content);
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// Colours the first occurrence of the nick in the formatted text. For example, a nick
		// "Ann" starting at index 5 gives a span from 5 to 8.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9f00")), content.indexOf(tweet.getNick()), content.indexOf(tweet.getNick()) + tweet.getNick().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_desc.setText(style);
		// A money type of "jindou" is shown with the string_yuanbao label; any other value,
		// including null, is shown with the gold label.
		String moneyName = "jindou".equals(prop.getMoneyType())?context.getResources().getString(R.string.string_yuanbao):context.getResources().getString(R.string.gold);
		tv_price.setText(String.format(context.getString(R.string.string_price), prop.getPropGold(), moneyName));
	
		btn_cancel.setOnClickListener(new PlazaPropDialogDismissListener(this, dlg));
		btn_ok.setOnClickListener(new PlazaPropBuyClickListener(this, dlg, prop, context , tweet));
		dlg.show();
		// The custom view is set after show() because AlertDialog installs its own content when it
		// is first shown, which would replace a view set before.
		dlg.getWindow().setContentView(buyView);
	}

}
