/*
 * List adapter for purchase options held in a list of ExpansionInfo. Each row shows the getCellnum
 * value through a formatted string, the gold cost, and a buy button. Rows reuse their inflated
 * views through a holder stored as the view tag. Every bind attaches a new ExpansionClickListener
 * tied to this adapter and that row's info.
 */
package com.elvavan.cnmeach.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;

import java.util.List;

import net.dalrira.ExpansionInfo;

public class ExpansionAdapter extends ViewAdapter {
	private Context mContext;

	/**
	 * Held by reference and must be non-null, since getCount reads its size directly.
	 */
	private List<ExpansionInfo> mList;

	Handler mHandler;

	public ExpansionAdapter(Context context, List<ExpansionInfo> list, Handler handler) {

		mContext = context;
		mList = list;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpansionViewHolder holder = null;
		// Only a new row is inflated and has its child views looked up; a recycled row gets them
		// back from the holder in its tag.
		if (convertView == null) {
			holder = new ExpansionViewHolder();
			convertView = View.inflate(mContext, R.layout.expansion_item, null);
			holder.vacancyNumView = (TextView) convertView.findViewById(R.id.tv_vacancy_num);
			holder.goldView = (TextView) convertView.findViewById(R.id.tv_gold);
			holder.buyButton = (Button) convertView.findViewById(R.id.bt_buy);
			convertView.setTag(holder);
		} else {
			holder = (ExpansionViewHolder) convertView.getTag();
		}

		ExpansionInfo info = mList.get(position);
		holder.vacancyNumView.setText(mContext.getString(R.string.string_vacancy_num, Integer.valueOf(info.getCellnum())));
		holder.goldView.setText(info.getCostgold() + "");
		// The tag and listener are set again on every bind, because a recycled button still
		// carries the previous row's info.
		holder.buyButton.setTag(info);
		holder.buyButton.setOnClickListener(new ExpansionClickListener(this, info));
	
		return convertView;
	}

	/**
	 * Caches the child views of one row so a recycled row skips findViewById.
	 */
	class ExpansionViewHolder {
		public TextView vacancyNumView;
		public TextView goldView;
		public Button buyButton;

	}

}
