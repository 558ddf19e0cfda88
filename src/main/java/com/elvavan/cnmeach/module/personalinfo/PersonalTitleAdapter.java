/*
 * Adapts a list of CustTitles to rows of item_personal_title_lv, each showing the title's icon,
 * name and an action button. getView reuses recycled rows through a ViewHolder kept in the view
 * tag, fills the name and icon from the item, then picks the button's text, background and
 * visibility from the item's plaza value. Each bind gives the button a new TitleClickListener tied
 * to this adapter and the current item.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.CustTitles;

public class PersonalTitleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held as passed, not copied; getCount and getItem read it directly, so the caller's later
	 * changes show on the next redraw.
	 */
	private ArrayList<CustTitles> list;
	Context context;

	public PersonalTitleAdapter(Context context, ArrayList<CustTitles> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so ids shift whenever the list changes order or length.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_personal_title_lv,
					null);

			holder.iconView = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.iv_title);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_title_name);
			holder.showButton = (Button) convertView
					.findViewById(R.id.btn_show_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CustTitles titles = list.get(position);
		holder.nameText.setText(titles.getName());
		holder.iconView.displayImage(App.getBareFileId(titles
				.getFileid()), 0.0F, false,
				App.personalTitleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);

		// Every branch sets visibility explicitly because a recycled row may still carry GONE from
		// an earlier item; a null plaza would throw here.
		if (titles.getPlaza().equals("0")) {
			// 未使用
			holder.showButton.setVisibility(View.VISIBLE);
			holder.showButton.setText(context.getResources().getString(
					R.string.personal_title_show_text));
			holder.showButton
					.setBackgroundResource(R.drawable.selector_personal_title_btn_show_bg);
		} else if (titles.getPlaza().equals("1")) {
			// 已使用
			holder.showButton.setVisibility(View.VISIBLE);
			holder.showButton.setText(context.getResources().getString(
					R.string.personal_title_cancel_use_text));
			holder.showButton
					.setBackgroundResource(R.drawable.selector_personal_title_btn_cancel_use_bg);
		} else {
			// 不显示
			holder.showButton.setVisibility(View.GONE);
		}

		// Replaced on every bind so a recycled button acts on this row's title rather than the one
		// it showed before.
		holder.showButton.setOnClickListener(new TitleClickListener(this, titles));

		return convertView;
	}

	class ViewHolder {
		private NetworkedCacheableImageView iconView;
		private TextView nameText;
		private Button showButton;
	}

}
