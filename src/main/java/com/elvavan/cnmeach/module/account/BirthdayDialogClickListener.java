/*
 * Handles the confirm button of the birthday dialog. It stores the chosen year, month and day in
 * EnterPersonInfoActivity's static fields and in App.myVcard, then shows the computed age.
 */
package com.elvavan.cnmeach.module.account;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;

class BirthdayDialogClickListener implements DialogInterface.OnClickListener {
	final EnterPersonInfoActivity activity;
	
	BirthdayDialogClickListener(EnterPersonInfoActivity ac){
		activity = ac;
	}
	
	/**
	 * 确认后保存所选生日并显示年龄
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If nothing was selected, the values at the stored wheel positions are used. The year
		// comes from yearOldPos, not a year-position field.
		if(activity.selectedYear.equals("") && activity.selectedMonth.equals("") && activity.selectedDay.equals("")) {
			activity.selectedYear = activity.yearS[activity.yearOldPos];
			activity.selectedMonth = activity.monthS[activity.monthPos];
			activity.selectedDay = activity.dayS[activity.dayPos];
		}
		// The age is the current year minus the selected year. Non-numeric year strings throw
		// NumberFormatException.
		int selectedAge = Integer.parseInt(activity.currentYear) - Integer.parseInt(activity.selectedYear);
		// A year after the current one returns here, before anything is saved, so the dialog stays
		// open.
		if(Integer.parseInt(activity.selectedYear)-Integer.parseInt(activity.currentYear)>0){
			return;
		}
		EnterPersonInfoActivity.birthYear = activity.selectedYear;
		EnterPersonInfoActivity.birthMonth = activity.selectedMonth;
		EnterPersonInfoActivity.birthDay = activity.selectedDay;
		// Joined with hyphens as year-month-day, using the strings exactly as selected.
		String birthday = EnterPersonInfoActivity.birthYear + "-"
				+ EnterPersonInfoActivity.birthMonth + "-"
				+ EnterPersonInfoActivity.birthDay;
		App.myVcard.setBirthday(birthday);
		activity.birthdayText.setText(selectedAge + "");
		dialog.dismiss();
	}
}
