/*
 * Stores the year wheel's index in yearOldPos and its yearS label in an instance field and a
 * static field, then has updateDayWheel rebuild the day wheel from all three wheels.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.view.wheel.widget.OnWheelChangedListener;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelView;

/**
 * Keeps the year picked on the birthday wheels, and sizes the day wheel to the month shown.
 */
class YearWheelChangedListener implements OnWheelChangedListener {
	final EnterPersonInfoActivity activity;
	final WheelView year, month, day;

	YearWheelChangedListener(EnterPersonInfoActivity activity, WheelView year, WheelView month, WheelView day) {
		this.activity = activity;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.yearOldPos = newValue;
		// newValue indexes yearS directly, so yearS must cover every position on the year wheel.
		activity.selectedYearText = activity.yearS[newValue];
		EnterPersonInfoActivity.selectedYear = activity.yearS[newValue];
		activity.updateDayWheel(year, month, day);
	}
}
