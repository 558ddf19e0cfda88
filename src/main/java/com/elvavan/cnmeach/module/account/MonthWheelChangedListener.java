/*
 * Copies the month wheel's index and its monthS label into the activity and into a static field,
 * then has the activity rebuild the day wheel from all three wheels.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.view.wheel.widget.OnWheelChangedListener;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelView;

/**
 * Keeps the month picked on the birthday wheels, and sizes the day wheel to the month shown.
 */
class MonthWheelChangedListener implements OnWheelChangedListener {
	final EnterPersonInfoActivity activity;
	final WheelView year, month, day;

	MonthWheelChangedListener(EnterPersonInfoActivity activity, WheelView year, WheelView month, WheelView day) {
		this.activity = activity;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.monthPos = newValue;
		// newValue indexes monthS directly, so monthS needs an entry for every position on the
		// month wheel.
		activity.selectedMonthText = activity.monthS[newValue];
		EnterPersonInfoActivity.selectedMonth = activity.monthS[newValue];
		activity.updateDayWheel(year, month, day);
	}
}
