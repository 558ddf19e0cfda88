/*
 * Builds a grid in which each cell is a NetworkedCacheableImageView 200 pixels high, loading the
 * thumbnail fileid with the recycle tag. The opacity of a cell is decided by its large file id.
 * Both that id and the used background are stripped with App.getBareFileId before they are
 * compared.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.calnovan.TalreraService;
import net.dalrira.OrgRecommendBackground;

/**
 * Grid of the recommended organization backgrounds. The one in use is drawn opaque, the others
 * half transparent; one still downloading (in TalreraService.mOrgBackground) is dimmer still.
 */
public class OrganizationRecommendBackgroudsAdapter extends ViewAdapter {

	private final BaseActivity context;
	/**
	 * The bare id, or null when none was passed. A null never matches, since the comparison
	 * requires a non-null large id.
	 */
	private final String usedBackground;
	/**
	 * Starts as an empty list, but setItems may store null, which getCount treats as empty.
	 */
	private ArrayList<OrgRecommendBackground> items = new ArrayList<OrgRecommendBackground>();

	public OrganizationRecommendBackgroudsAdapter(BaseActivity context, String usedBackground) {
		this.context = context;
		this.usedBackground = usedBackground == null ? null : App.getBareFileId(usedBackground);
	}

	public void setItems(ArrayList<OrgRecommendBackground> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A convertView is reused only when it is already an image view; otherwise a new one is
		// made.
		NetworkedCacheableImageView image = convertView instanceof NetworkedCacheableImageView
				? (NetworkedCacheableImageView) convertView : new NetworkedCacheableImageView(context);
		// The int constructor takes pixels, so 200 is a raw pixel height, not dp.
		image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
		OrgRecommendBackground background = items.get(position);
		String large = App.getBareFileId(background.getLargefileid());
		image.loadImage(App.getBareFileId(background.getFileid()), false, 0, getRecyleTag());
		// For example, with large "a" and usedBackground "a" the cell gets 1f. A different id
		// found in mOrgBackground gets 0.3f, and any other gets 0.6f. Alpha is set on every bind
		// because views are reused.
		if (large != null && large.equals(usedBackground)) {
			image.setAlpha(1f);
		} else {
			image.setAlpha(TalreraService.mOrgBackground.contains(large) ? 0.3f : 0.6f);
		}
		return image;
	}
}
