/*
 * Copies the day wheel's new position into EnterPersonInfoActivity: the index, its label from
 * dayS, and a static copy that every instance shares.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.view.wheel.widget.OnWheelChangedListener;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelView;

/**
 * Keeps the day picked on the birthday wheels.
 */
class DayWheelChangedListener implements OnWheelChangedListener {
	final EnterPersonInfoActivity activity;
	final WheelView year, month, day;

	DayWheelChangedListener(EnterPersonInfoActivity activity, WheelView year, WheelView month, WheelView day) {
		this.activity = activity;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.dayPos = newValue;
		// newValue indexes dayS directly, so dayS must hold at least as many entries as the day
		// wheel has positions.
		activity.selectedDayText = activity.dayS[newValue];
		EnterPersonInfoActivity.selectedDay = activity.dayS[newValue];
	}
}
