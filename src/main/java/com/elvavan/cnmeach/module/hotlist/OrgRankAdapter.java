/*
 * Adapter for an organization ranking list whose rows show rank number, logo, name, level text, a
 * row of level icons and a points figure. getView fills a recycled holder from the list entry and
 * picks the points value by type: the weekly value for 0, the active value for 1. updateLevle
 * splits the level into icons worth 16, 4 and 1.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.view.FamousIconHelper;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.OrganizationWeiWangRank;

public class OrgRankAdapter extends NewViewAdapter
{

	private ArrayList<OrganizationWeiWangRank> list;
	private BaseActivity ctx;
	private int type = 0;
	/**
	 * Level weights used by updateLevle: one level_1 icon per 16 levels, then one level_3 icon per
	 * 4 of the remainder.
	 */
	private final int MAX_DIVIDER = 16;
	private final int SECOND_DIVIDER = 4;

	/**
	 * This constructor leaves ctx and list null, so getCount and getView need the other
	 * constructor.
	 */
	public OrgRankAdapter()
	{
	}

	public OrgRankAdapter(BaseActivity context, ArrayList<OrganizationWeiWangRank> list)
	{
		this.ctx = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public void clear()
	{
		super.clear();
		// The list is the caller's own object, so clearing empties it for them too before the
		// reference is dropped.
		if (list != null)
		{
			list.clear();
			list = null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(ctx, R.layout.rank_list_item2, null);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar);
			holder.level_num = (TextView) convertView.findViewById(R.id.level_num);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_points = (TextView) convertView.findViewById(R.id.tv_points);
			holder.level_layout = (LinearLayout) convertView.findViewById(R.id.level_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Removes any background left from a recycled row before the new logo loads.
		holder.avatar.setBackgroundResource(0);
		OrganizationWeiWangRank weiWangRank = list.get(position);
		// Displayed rank is offset by 4: position 0 shows 4, position 5 shows 9.
		holder.number.setText(position + 4 + "");
		setNick(holder.tv_nick, weiWangRank);
		setHead(holder.avatar, weiWangRank);
		FamousIconHelper.setText(holder.level_num, "Lv" + weiWangRank.getOrganizationLevel());
		updateLevle(holder.level_layout, weiWangRank.getOrganizationLevel());

		// A type other than 0 or 1 leaves the points text and icon as the recycled row had them.
		switch (type)
		{
			case 0:
				holder.setPointLeftDrawable(ctx, R.drawable.list_icon_yellow_prestige);
				FamousIconHelper.setText(holder.tv_points, weiWangRank.getOrganizationWeekGp() + "");
				break;
			case 1:
				holder.setPointLeftDrawable(ctx, R.drawable.list_icon_yellow_prestige);
				FamousIconHelper.setText(holder.tv_points, weiWangRank.getOrganizationActivep() + "");
				break;
		}

		return convertView;
	}

	private void setNick(TextView tv_nick, OrganizationWeiWangRank orgRank)
	{

		String nick = orgRank.getOrganizationName();
		tv_nick.setText(nick);
		// Names above level 1 turn red, others black; both branches set a colour because rows are
		// recycled.
		if (orgRank.getOrganizationLevel() > 1)
		{
			tv_nick.setTextColor(Color.RED);
		}
		else
		{
			tv_nick.setTextColor(Color.BLACK);
		}
	}

	/**
	 * 設置頭像
	 */
	private void setHead(NetworkedCacheableImageView iconImage, OrganizationWeiWangRank weiWang)
	{
		// The logo id is first passed through App.getBareFileId, then loaded with the adapter's
		// recycle tag.
		String fileId = App.getBareFileId(weiWang.getOrganizationLog());
		iconImage.loadImage(fileId, false, 100, getRecyleTag());
	}

	@Override
	public int getRealCount()
	{
		// Same count as getCount.
		return list.size();
	}

	private class ViewHolder
	{
		public TextView number;
		public NetworkedCacheableImageView avatar;
		public TextView level_num;
		public TextView tv_nick;
		public TextView tv_points;
		public LinearLayout level_layout;

		/**
		 * Puts the given icon to the left of the points text.
		 */
		public void setPointLeftDrawable(BaseActivity context, int image)
		{
			FamousIconHelper.setLeftDrawable(context, tv_points, image);
		}

	}

	public void setType(int type)
	{
		this.type = type;
	}

	private void updateLevle(LinearLayout level_layout, int level)
	{
		// Old icons are removed first because the layout may come from a recycled row.
		level_layout.removeAllViews();
		//等级为0时只显示0级图标
		if (level == 0)
		{
			ImageView iv = new ImageView(ctx);
			iv.setPadding(5, 0, 5, 0);
			iv.setImageResource(R.drawable.underworld_level_0);
			// Every icon is 15 dp square with 5 px side padding.
			iv.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(ctx, 15), App.dip2px(ctx, 15)));
			level_layout.addView(iv);
			return;
		}

		// Example: level 23 gives 23/16 = 1 level_1 icon; the remainder 7 gives 7/4 = 1 level_3
		// icon and 7%4 = 3 level_4 icons, five in all. Level 16 gives one level_1 icon only.
		int length = level / MAX_DIVIDER;
		if (length > 0)
		{
			for (int i = 0; i < length; i++)
			{
				ImageView iv = new ImageView(ctx);
				iv.setPadding(5, 0, 5, 0);
				iv.setImageResource(R.drawable.underworld_level_1);
				iv.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(ctx, 15), App.dip2px(ctx, 15)));
				level_layout.addView(iv);
			}
		}
		// A negative level adds no icons, since neither the quotient nor the remainder is
		// positive.
		int remainder = level % MAX_DIVIDER;
		if (remainder > 0)
		{

			int lengthSencond = remainder / SECOND_DIVIDER;
			if (lengthSencond > 0)
			{
				for (int i = 0; i < lengthSencond; i++)
				{
					ImageView iv = new ImageView(ctx);
					iv.setPadding(5, 0, 5, 0);
					iv.setImageResource(R.drawable.underworld_level_3);
					iv.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(ctx, 15), App.dip2px(ctx, 15)));
					level_layout.addView(iv);
				}
			}

			int remainderSecond = remainder % SECOND_DIVIDER;
			if (remainderSecond > 0)
			{
				for (int i = 0; i < remainderSecond; i++)
				{
					ImageView iv = new ImageView(ctx);
					iv.setPadding(5, 0, 5, 0);
					iv.setImageResource(R.drawable.underworld_level_4);
					iv.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(ctx, 15), App.dip2px(ctx, 15)));
					level_layout.addView(iv);
				}
			}
		}
	}
}
