/*
 * List adapter for city names that also acts as a section indexer keyed by initial letters. With
 * no bound area, getView shows a letter header above each row whose initial differs from the
 * previous row's; with a bound area it only sets the city text. getPositionForSection scans for
 * the first city whose uppercased initial matches the section character.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.InitialLetterUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter implements SectionIndexer
{
	private ArrayList<String> list;
	private String area;

	public CityAdapter(ArrayList<String> list, Context context)
	{
		this.list = list;
		App.getApplication(context);
		// The bound area is read once here, so a later change is not seen until a new adapter is
		// built.
		area = App.getBindErea();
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CityViewHolder holder;
		if (convertView == null)
		{
			convertView = App.layoutinflater.inflate(R.layout.rank_location_item, null);
			holder = new CityViewHolder();
			holder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.section);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_showTitle);
			holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CityViewHolder) convertView.getTag();
		}

		String citystr = list.get(position);

		if (TextDateUtils.isNullOrBlankString(area))
		{
			String currentStr = InitialLetterUtil.getInitial(citystr);
			if (position == 0)
			{
				holder.sectionLayout.setVisibility(View.VISIBLE);
				holder.titleView.setText(currentStr);
			}
			else
			{
				// Example: if the previous row's initial is A and this row's is B, the B header
				// shows; a second A row in a row hides its header. A blank previous entry leaves
				// visibility as it was.
				String previewStr = list.get(position - 1);
				if (!TextDateUtils.isNullOrBlankString(previewStr))
				{
					String nameSection = InitialLetterUtil.getInitial(previewStr);
					if (!currentStr.equals(nameSection))
					{
						holder.sectionLayout.setVisibility(View.VISIBLE);
						holder.titleView.setText(currentStr);
					}
					else
					{
						holder.sectionLayout.setVisibility(View.GONE);
					}
				}

			}
			holder.cityView.setText(citystr);
		}
		else
		{
			holder.cityView.setText(citystr);
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(int section)
	{
		// Linear scan per call; the section int is compared as a char, so 66 matches B, and -1 is
		// returned when no city has that initial.
		for (int i = 0; i < list.size(); i++)
		{
			String l = InitialLetterUtil.getInitial(list.get(i));
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		// Only lookup by section is implemented: every position reports section 0 and there is no
		// section array.
		return 0;
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}

	public boolean isTrue(String ch)
	{
		// True only for one uppercase ASCII letter, e.g. B, but not b or AB.
		return ch.matches("[A-Z]");
	}

	private class CityViewHolder
	{
		private LinearLayout sectionLayout;
		private TextView titleView;
		private TextView cityView;
	}
}
