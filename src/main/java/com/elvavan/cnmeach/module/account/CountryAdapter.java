/*
 * List adapter and section indexer over one list of strings. Each section is a distinct first
 * character, so a fast-scroll bar can jump between letters.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the country picker: one "name+code" string a row. The sections, for the side bar, are
 * the first characters of the names in list order.
 */
class CountryAdapter extends BaseAdapter implements SectionIndexer {
	private final List<String> countries;
	private final Context context;

	CountryAdapter(List<String> countries, Context context) {
		this.countries = countries;
		this.context = context;
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public Object getItem(int position) {
		return countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only a new TextView gets the size, the padding and
		// the 44 dp minimum height.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setMinHeight(App.dip2px(44));
			text.setPadding(App.dip2px(15), 0, App.dip2px(15), 0);
			text.setTextSize(16);
		}
		text.setText(countries.get(position));
		return text;
	}

	@Override
	public Object[] getSections() {
		// Recomputed on every call by a scan of the whole list. For example, "Albania+355",
		// "Algeria+213" and "Brazil+55" give the sections "A" and "B".
		ArrayList<String> sections = new ArrayList<String>();
		for (String country : countries) {
			String first = country.substring(0, 1);
			if (!sections.contains(first)) {
				sections.add(first);
			}
		}
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		Object[] sections = getSections();
		// An index out of range answers row 0.
		if (sectionIndex < 0 || sectionIndex >= sections.length) {
			return 0;
		}
		// With the list above, section 1 ("B") maps to row 2, the first row that starts with it.
		for (int i = 0; i < countries.size(); i++) {
			if (countries.get(i).startsWith((String) sections[sectionIndex])) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		Object[] sections = getSections();
		// With the list above, row 1 ("Algeria+213") maps to section 0.
		String first = countries.get(position).substring(0, 1);
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equals(first)) {
				return i;
			}
		}
		return 0;
	}
}
