/*
 * Supplies drawables for img tags when Html renders a tweet. A numeric source indexes the smiley
 * icon table, while other text is wrapped in braces and matched against the smiley names. The
 * drawable found is drawn at half its intrinsic size.
 */
package com.elvavan.cnmeach.common.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;

class SmileImageGetter implements Html.ImageGetter {
	final PlazaSweetListItem item;
	SmileImageGetter(PlazaSweetListItem item) {
		this.item = item;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		if (TextDateUtils.isBlank(source) || source.contains("http://")) {
			return null;
		}
		// numeric sources index the icon table, others are looked up by smiley name
		int key = 0;
		// For example "3" reads simlepticons[3] and "smile" looks up "{smile}". An index out of
		// range leaves key at 0, so null is returned.
		if (source.matches("\\d*")) {
			int index = parseIndex(source);
			if (index >= 0 && index < SmileLayoutInitUtil.simlepticons.length) {
				key = SmileLayoutInitUtil.simlepticons[index];
			}
		} else {
			int index = StringEncodeUtils.indexOfString(
					SmileLayoutInitUtil.smilenames, "{" + source + "}");
			if (index >= 0 && index < SmileLayoutInitUtil.simleptexts.length) {
				key = SmileLayoutInitUtil.simleptexts[index];
			}
		}


		Drawable drawable = null;
		if (key != 0) {
			drawable = item.context.getResources().getDrawable(key);
			// Bounds halve the size, e.g. a 48x48 icon is drawn at 24x24.
			if (drawable != null)
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
						drawable.getIntrinsicHeight() / 2);
		}
		return drawable;
	}

	/**
	 * A digit string too long for an int fails to parse and returns -1, which the range check then
	 * rejects.
	 */
	private static int parseIndex(String source) {
		try {
			return Integer.parseInt(source);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

};
