/*
 * Horizontal list whose measure pass ignores the width the parent offers.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import io.bugtags.ui.view.HorizontalListView;

public class MyHorizontalListView extends HorizontalListView {

	public MyHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replacing the width spec with an UNSPECIFIED one means the parent's EXACTLY or AT_MOST width
	 * no longer limits the list; the height spec passes through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is measured without a limit
		super.onMeasure(MeasureSpec.makeMeasureSpec(1000000, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
	}
}
