/*
 * Shifts the fragment's bubbleView left by half its own width, using a negative left margin. It
 * must run after layout, because getWidth is 0 until then.
 */
package com.elvavan.cnmeach.module.discover;

import android.widget.RelativeLayout;

class LayoutMarginTask implements Runnable {
	final FaXianFragment fragment;

	LayoutMarginTask(FaXianFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int width = this.fragment.bubbleView.getWidth();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fragment.bubbleView
				.getLayoutParams();
		// Integer division rounds toward zero, so a width of 121 gives a margin of -60, as does
		// 120.
		int leftMargin = -(width / 2);
		layoutParams.setMargins(leftMargin, 0, 0, 0);
		this.fragment.bubbleView.setLayoutParams(layoutParams);
	}
}
