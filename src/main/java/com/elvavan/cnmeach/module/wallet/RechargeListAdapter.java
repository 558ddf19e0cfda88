/*
 * Turns a list of recharge items into list rows, one row per item in list order, using each item's
 * position as its id. Rows reuse convertView and keep a ViewHolder in its tag, so view lookups
 * happen only when a row is inflated. Each row shows the gold amount, the price in RMB and an
 * optional bonus description.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.RechargeItem;

/** 充值列表 */
public class RechargeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * The list is held by reference, so changes the caller makes to it show up after the next
	 * notifyDataSetChanged.
	 */
	private ArrayList<RechargeItem> list;

	public RechargeListAdapter(Context context, ArrayList<RechargeItem> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated without a parent, and its child views are found once and cached
			// in the holder.
			convertView = inflater.inflate(R.layout.item_recharge_list_lv, null);
			holder.salesIcon = (ImageView) convertView.findViewById(R.id.iv_sales);
			holder.moneyIcon = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_money_icon);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.giveTipText = (TextView) convertView.findViewById(R.id.tv_give_tip);
			holder.moneyButton = (TextView) convertView.findViewById(R.id.btn_money);
			holder.giveTipLayout = (LinearLayout) convertView.findViewById(R.id.ll_give_tips);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeItem item = list.get(position);
		// For example, gold 600 and rmb 6 produce "600金币" and "￥6".
		holder.priceText.setText(item.getGold() + "金币");
		// Visibility is set in both branches because a recycled row may still carry the GONE state
		// from the item it showed before.
		if (TextUtils.isEmpty(item.getAwarddesc())) {
			holder.giveTipLayout.setVisibility(View.GONE);
		}else{
			holder.giveTipLayout.setVisibility(View.VISIBLE);
			holder.giveTipText.setText(item.getAwarddesc());
		}
		holder.moneyButton.setText("￥"+item.getRmb());
		return convertView;
	}

	class ViewHolder {
		private ImageView salesIcon;
		private NetworkedCacheableImageView moneyIcon;
		private TextView priceText;
		private TextView giveTipText;
		private TextView moneyButton;
		private LinearLayout giveTipLayout;
	}
}
