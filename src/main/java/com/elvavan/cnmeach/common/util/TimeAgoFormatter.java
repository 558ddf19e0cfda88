/*
 * Turns a Date into a short Chinese relative-time label. It treats the long from getTime() as
 * elapsed seconds and picks the first band that holds it: under 60 gives "just now", under 3600
 * minutes, under 86400 hours, under 172800 "yesterday", under 2592000 days, under 29030400 months,
 * and anything else years.
 */
package com.elvavan.cnmeach.common.util;

import java.util.Date;

public class TimeAgoFormatter {

	public static String formatTimeAgo(Date date) {
		String result;
		// getTime() is used directly as the elapsed amount, with nothing subtracted from it.
		long deltaSeconds = date.getTime();
		if (deltaSeconds < 1L * toSeconds(60)) {
			result = "刚刚";
		} else if (deltaSeconds < 60L * toSeconds(60)) {
			long minutes = toMinutes(deltaSeconds);
			// Example: 150 gives 150 / 60 = 2, so the label is "2分钟前". The <=0 guard keeps the
			// count at 1 or more.
			result = (minutes <= 0 ? 1 : minutes) + "分钟前";
		} else if (deltaSeconds < 24L * toSeconds(60 * 60)) {
			long hours = toHours(deltaSeconds);
			result = (hours <= 0 ? 1 : hours) + "小时前";
		} else if (deltaSeconds < 48L * toSeconds(60 * 60)) {
			result = "昨天";
		} else if (deltaSeconds < 30L * toSeconds(60 * 60 * 24)) {
			// Example: 259200 gives 72 hours / 24 = 3, so the label is "3天前".
			long days = toDays(deltaSeconds);
			result = (days <= 0 ? 1 : days) + "天前";
		} else if (deltaSeconds < 336L * toSeconds(60 * 60 * 24)) {
			long months = toMonths(deltaSeconds);
			result = (months <= 0 ? 1 : months) + "月前";
		} else {
			// Months are 30-day blocks and years are 12 months, so 31536000 (365 days) gives 12
			// months / 12 = 1, and the label is "1年前".
			long years = toYears(deltaSeconds);
			result = (years <= 0 ? 1 : years) + "年前";
		}
		return result;
	}

	/**
	 * Identity base of the chain; each later helper divides the previous unit and truncates.
	 */
	private static long toSeconds(long date) {
		return date;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60;
	}

	private static long toDays(long date) {
		return toHours(date) / 24;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30;
	}

	private static long toYears(long date) {
		return toMonths(date) / 12;
	}

}
