/*
 * Reacts to page changes in a MyGiftScrollLayout by showing or hiding four indicator views found
 * in the layout's parent, then moving the PageControlView to the new page.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

import com.elvavan.cnmeach.R;

class PageScrollListener implements MyGiftScrollLayout.OnPageChangeListener {
	final PageControlView pageControl;
	final MyGiftScrollLayout scrollLayout;

	PageScrollListener(PageControlView pageControl,
			MyGiftScrollLayout scrollLayout) {
		this.pageControl = pageControl;
		this.scrollLayout = scrollLayout;
	}

	@Override
	public void onPageChange(int page) {
		try {
				// the page indicators are hidden on the first page
				if (page == 0) {
					// The parent is cast to View and searched for iv_check_cur, iv_check_all,
					// tv_cur and tv_all; a missing one raises NullPointerException, which the
					// catch below absorbs.
					View gift_container;
					gift_container = (View) scrollLayout
							.getParent();
					gift_container.findViewById(R.id.iv_check_cur).setVisibility(
							View.INVISIBLE);
					gift_container.findViewById(R.id.iv_check_all).setVisibility(
							View.INVISIBLE);
					gift_container.findViewById(R.id.tv_cur).setVisibility(
							View.INVISIBLE);
					gift_container.findViewById(R.id.tv_all).setVisibility(
							View.INVISIBLE);
				} else {
					// Every page other than 0, negative values included, makes the indicators
					// visible again, so leaving page 0 restores them.
					View gift_container;
					gift_container = (View) scrollLayout
							.getParent();
					gift_container.findViewById(R.id.iv_check_cur).setVisibility(
							View.VISIBLE);
					gift_container.findViewById(R.id.iv_check_all).setVisibility(
							View.VISIBLE);
					gift_container.findViewById(R.id.tv_cur).setVisibility(
							View.VISIBLE);
					gift_container.findViewById(R.id.tv_all).setVisibility(
							View.VISIBLE);
				}

				// Reached only if the visibility changes succeeded, since any exception above
				// jumps to the catch.
				pageControl.updateCurrentPage(page);
			
		} catch (Exception e) {
			// Failures are only printed, which can leave the indicators out of step with the page.
			e.printStackTrace();
		}
	}

}
