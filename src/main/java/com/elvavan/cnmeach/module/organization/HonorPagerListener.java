/*
 * Keeps the honors activity's medal text and arrows in step with the medal pager. On each page
 * change it shows the new level's name, level and description. It also stores the index as
 * currentIndex, which the prev and next buttons read, and dims the left arrow on the first page
 * and the right arrow on the last. Tracking start and stop are ignored.
 */
package com.elvavan.cnmeach.module.organization;

import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import net.dalrira.MedalLevel;

class HonorPagerListener implements PagedView.OnPagedViewChangeListener {

	final OrganizationHonorsActivity activity;

	HonorPagerListener(OrganizationHonorsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStopTracking(PagedView pagedView) {

	}

	@Override
	public void onStartTracking(PagedView pagedView) {

	}

	@Override
	public void onPageChanged(PagedView pagedView, int oldIndex, int newIndex) {

		MedalLevel ml = activity.medalLevels.get(newIndex);
		activity.medalNameText.setText(ml.getName());
		// The level shows as the number followed by a closing parenthesis, e.g. level 3 is shown
		// as "3)".
		activity.medalLevelText.setText("" + ml.getLv() + ")");
		activity.medalDescText.setText(ml.getDesc());

		activity.currentIndex = newIndex;
		if (newIndex == 0) {
			activity.leftArrow
					.setBackgroundResource(R.drawable.medal_bomb_arrow_left_off);
			// A single level is both the first and the last page, so both arrows are dimmed.
			if (activity.medalLevels.size() == 1) {
				activity.rightArrow
						.setBackgroundResource(R.drawable.medal_bomb_arrow_right_off);
			} else {
				activity.rightArrow
						.setBackgroundResource(R.drawable.medal_bomb_arrow_right);
			}
		} else if (newIndex == activity.medalLevels.size() - 1) {
			activity.rightArrow
					.setBackgroundResource(R.drawable.medal_bomb_arrow_right_off);
			activity.leftArrow.setBackgroundResource(R.drawable.medal_bomb_arrow_left);
		} else {
			activity.leftArrow.setBackgroundResource(R.drawable.medal_bomb_arrow_left);
			activity.rightArrow.setBackgroundResource(R.drawable.medal_bomb_arrow_right);
		}

		// clearCache is called with this activity's simple class name after every page change.
		App.getApplication(activity).getBitmapCache()
				.clearCache(false, OrganizationHonorsActivity.class.getSimpleName());
	}

}
