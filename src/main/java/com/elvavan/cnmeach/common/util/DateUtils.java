/*
 * Static helpers that turn epoch times, Date objects and date strings into display text, compare
 * dates and count calendar days between them. Each method builds its own SimpleDateFormat or
 * Calendar in the device's default time zone. Methods that need "now" read
 * System.currentTimeMillis on every call. The time unit varies: getdiscrepancydime, formatTime,
 * formatTime2 and formatSYTime take seconds, while the format and compare methods take
 * milliseconds. Localized labels come from string resources through a Context; the Chinese
 * constants and suffixes are fixed in code.
 */
package com.elvavan.cnmeach.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * Fixed labels. Only TODAY and TOMORROW are returned by code here, through getDateDetail.
     */
    public static final String TOMORROW = "明天";
    public static final String YESTERDAY = "昨天";
    public static final String TODAY = "今天";
    public static final String AFTER_TOMORROW = "后天";
    public static final String BEFORE_YESTERDAY = "前天";
    public static final String MONDAY = "星期一";
    public static final String TUESDAY = "星期二";
    public static final String WEDNESDAY = "星期三";
    public static final String THURSDAY = "星期四";
    public static final String FRIDAY = "星期五";
    public static final String SATURDAY = "星期六";
    public static final String SUNDAY = "星期日";
    
    /**
     * Counts calendar years only: the current year minus the year before the first '-' in
     * birthDate. Month and day are ignored, so a birth year ten below the current one gives 10.
     * split never returns null, so only an empty year part, as in "-05-01", reaches the fallback
     * of 17. A non-numeric year throws NumberFormatException.
     */
    public static int getAge(String birthDate) {
        SimpleDateFormat to = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = to.format(new Date(System.currentTimeMillis()));
        String currentYear = timeStr.split("-")[0];
        String userYear = birthDate.split("-")[0];

        if (currentYear != null && userYear != null) {
            if (currentYear.length() > 0 && userYear.length() > 0) {
                return (Integer.parseInt(currentYear) - Integer.parseInt(userYear));
            }
        }
        
        return 17;
    }

    /**
     * createTime is in seconds. Under 60 seconds, including any future time, the result is "1"
     * with the singular minute label. A 150-second gap gives 150/60 = 2 with the plural label, and
     * 7200 seconds gives 2 hours. 90000 seconds gives 1 day with the singular label. From 7 days
     * on, the absolute time is shown with "hh", a 12-hour clock with no AM/PM marker.
     */
    public static String getdiscrepancydime(long createTime, Activity ctx) {
        String str = "";
        long timeTemp = System.currentTimeMillis() / 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm");

        long discrepancy = timeTemp - createTime;

        if (discrepancy < 60) {
            str = "1" + " " + ctx.getString(R.string.string_minute1);
        } else if (discrepancy < 60 * 60) {
            if (discrepancy / 60 == 1) {
                str = discrepancy / 60 + " " + ctx.getString(R.string.string_minute1);
            } else {
                str = discrepancy / 60 + " " + ctx.getString(R.string.string_minute);
            }
        } else if (discrepancy < 60 * 60 * 24 && discrepancy > 60 * 60 - 1) {
            if (discrepancy / 3600 == 1) {
                str = discrepancy / 3600 + " " + ctx.getString(R.string.string_hour1);
            } else {
                str = discrepancy / 3600 + " " + ctx.getString(R.string.string_hour);
            }

        } else if (60 * 60 * 24 - 1 < discrepancy && discrepancy < 60 * 60 * 24 * 7) {

            if (discrepancy / (3600 * 24) == 1) {

                str = discrepancy / (3600 * 24) + " " + ctx.getString(R.string.string_day1);

            } else {

                str = discrepancy / (3600 * 24) + " " + ctx.getString(R.string.string_day);
            }
        } else {
            // Seconds are multiplied back to milliseconds for Date.
            str = format.format(new Date(createTime * 1000));
        }
        return str;
    }

    /**
     * whenTime is in milliseconds. Comparing the two "yyyy/MM/dd" strings tests for the same
     * calendar day. Same day gives "HH:mm"; any other day gives month and day with no year and no
     * time.
     */
    public static String getPlazaShowtime(long whenTime) {
        Date toDays = new Date();
        Date eventTime = new Date(whenTime);
        SimpleDateFormat format0 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

        String format0Str = format0.format(eventTime);
        String format0ToDays = format0.format(toDays);

        SimpleDateFormat format1 = null;

        if (format0Str.equals(format0ToDays)) {
            format1 = new SimpleDateFormat("HH:mm");
        } else {
            format1 = new SimpleDateFormat("MM月dd");
        }
        return format1.format(eventTime);
    }

    /**
     * The same-day test is the one getPlazaShowtime uses, but another day keeps the time, as
     * "MM月dd HH:mm".
     */
    public static String getChatShowtime(Date eventTime) {
        Date toDays = new Date();
        SimpleDateFormat format0 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

        String format0Str = format0.format(eventTime);
        String format0ToDays = format0.format(toDays);

        SimpleDateFormat format1 = null;

        if (format0Str.equals(format0ToDays)) {
            format1 = new SimpleDateFormat("HH:mm");
        } else {
            format1 = new SimpleDateFormat("MM月dd HH:mm");
        }
        return format1.format(eventTime);
    }

    /**
     * Both dates are cut to midnight by formatting and re-parsing "yyyy-MM-dd", so day counts
     * calendar days rather than 24-hour spans. For example, 23:50 on the previous day checked at
     * 00:10 gives day 1 and the text "yesterday" label plus "23:50", with no space between them.
     * An English default locale always gets "MM-dd HH:mm". A future date gives a negative day and
     * falls to "MM-dd HH:mm". A ParseException leaves "".
     */
    public static String gettime(Date date, Context context) {
        String Today = context.getString(R.string.today);
        String Yesterday = context.getString(R.string.yesterday);
        String Time = "";
        SimpleDateFormat format_yyyy = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format_HH = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format_MM = new SimpleDateFormat("MM-dd HH:mm");
        String nowTime = format_yyyy.format(new Date(System.currentTimeMillis()));
        String chatTime = format_yyyy.format(date);
        try {
            Date s = format_yyyy.parse(nowTime);
            Date d = format_yyyy.parse(chatTime);
            long day = (s.getTime() - d.getTime()) / (60 * 60 * 24 * 1000);
            if (Locale.getDefault().getLanguage().equals("en")) {
                Time = format_MM.format(date);
            } else {
                if (day == 0) {
                    Time = format_HH.format(date);
                } else if (day == 1) {
                    Time = format_HH.format(date);
                    Time = Yesterday + Time;
                } else if (day == 2) {
                    Time = format_MM.format(date);
                } else {
                    Time = format_MM.format(date);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Time;
    }

    /**
     * The day label comes from createTime plus 24 hours, measured against now. The clock part is
     * createTime's own "HH:mm", which is the same time of day. For example, something created at
     * 10:00 today gives TOMORROW followed by "10:00".
     */
    public static String get24afterTime(long createTime) {
        SimpleDateFormat format_HHmm = new SimpleDateFormat("HH:mm");
        long after = (24 * 60 * 60 * 1000 + createTime);
        return getDateDetail(after) + format_HHmm.format(createTime);
    }

    public static String getDateDetail(long time) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());
        endDate.setTimeInMillis(time);
        // An end time on another calendar day than now is read as tomorrow. For example, 10 hours
        // ahead landing at 20:00 the same day gives TODAY.
        if (endDate.get(Calendar.YEAR) != startDate.get(Calendar.YEAR)
                || endDate.get(Calendar.DAY_OF_YEAR) != startDate.get(Calendar.DAY_OF_YEAR)) {
            return TOMORROW;
        } else {
            return TODAY;
        }
    }

    /**
     * Calendar-day count works as in gettime. Here yesterday shows only the label, with no time,
     * and there is no locale branch.
     */
    public static String gettime2(Date date, Context context) {
        String Yesterday = context.getString(R.string.yesterday);
        String Time = "";
        SimpleDateFormat format_yyyy = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat format_HH = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format_MM = new SimpleDateFormat("MM-dd HH:mm");
        String nowTime = format_yyyy.format(new Date(System.currentTimeMillis()));
        String chatTime = format_yyyy.format(date);
        try {
            Date s = format_yyyy.parse(nowTime);
            Date d = format_yyyy.parse(chatTime);
            long day = (s.getTime() - d.getTime()) / (60 * 60 * 24 * 1000);

            if (day == 0) {
                Time = format_HH.format(date);
            } else if (day == 1) {
                Time = "" + Yesterday;
            } else if (day == 2) {
                Time = format_MM.format(date);
            } else {
                Time = format_MM.format(date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Time;
    }

    /**
     * Calendar day is found as in gettime. Today gives "HH:mm"; any other day, past or future,
     * gives "MM-dd HH:mm".
     */
    public static String gettime3(Date date, Context context) {
        String Yesterday = context.getString(R.string.yesterday);
        String Time = "";
        SimpleDateFormat format_yyyy = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat format_HH = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format_MM = new SimpleDateFormat("MM-dd HH:mm");
        String nowTime = format_yyyy.format(new Date(System.currentTimeMillis()));
        String chatTime = format_yyyy.format(date);
        try {
            Date s = format_yyyy.parse(nowTime);
            Date d = format_yyyy.parse(chatTime);
            long day = (s.getTime() - d.getTime()) / (60 * 60 * 24 * 1000);

            if (day == 0) {
                Time = format_HH.format(date);
            } else {
                Time = format_MM.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Time;
    }

    /**
     * Milliseconds formatted in the default time zone. getFormatTime2 and getFormatTime3 differ
     * only in pattern.
     */
    public static String getFormatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }

    public static String getFormatTime2(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }
    
    public static String getFormatTime3(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * seconds is an epoch time in seconds. The checks go from coarse to fine, all on whole elapsed
     * days first. 365 or more days reads "one year ago", 30 or more "one month ago", 7 or more
     * "one week ago". Fewer days give N days, then N hours, then N minutes. For example, 5000
     * seconds gives 5000/3600 = 1 hour. Under a minute, or any future time, gives "1" plus the
     * minute label. Numbers are joined to labels with no space.
     */
    public static String formatTime2(long seconds, Context context) {

        String temp = "";
        long timeTemp = System.currentTimeMillis() / 1000;
        long discrepancy = timeTemp - seconds;

        if (discrepancy / (3600 * 24) >= 365) {
            temp = context.getResources().getString(R.string.string_one_year_ago);
        } else if (discrepancy / (3600 * 24) >= 30) {
            temp = context.getResources().getString(R.string.string_one_month_ago);
        } else if (discrepancy / (3600 * 24) >= 7) {
            temp = context.getResources().getString(R.string.string_one_week_ago);
        } else if (discrepancy / (3600 * 24) > 0) {
            temp = discrepancy / (3600 * 24) + context.getResources().getString(R.string.string_days_ago);
        } else if (discrepancy / 3600 > 0) {
            temp = discrepancy / 3600 + context.getResources().getString(R.string.string_hours_ago);
        } else if (discrepancy / 60 > 0) {
            temp = discrepancy / 60 + context.getResources().getString(R.string.string_minute);

        } else {
            temp = "1" + context.getResources().getString(R.string.string_minute);
        }

        return temp;
    }
    
    /**
     * timeLeft is in seconds, and each part is zero-padded to two digits: 125 gives "02:05".
     * Minutes are not capped at 59, so 6000 gives "100:00".
     */
    public static String getMinuteAndSecond(long timeLeft) {
    	String minute = "" + (int) (timeLeft) / 60;

        String second = "" + ((int) timeLeft) % 60;

        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (second.length() == 1) {
            second = "0" + second;
        }
        
        return minute + ":" + second;
    }
    
    /**
     * True only when now is strictly later than time; an equal instant gives false.
     */
    public static boolean after(long time){
    	Date data1 = new Date(System.currentTimeMillis());
    	Date data2 = new Date(time);
    	return data1.after(data2);
    }
    
    public static boolean after(long time, long time2){
    	Date data1 = new Date(time);
    	Date data2 = new Date(time2);
    	return data1.after(data2);
    }

    @SuppressWarnings("deprecation")
    public static int dateInterval(long time1, long time2) {
        if (time2 > time1) {
            time1 = time1 + time2;
            time2 = time1 - time2;
            time1 = time1 - time2;
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
        int day2_temp = 0;
        int sum = 0;
        if (year1 - year2 > 0) {
        	// calendar2 is handed over and has its year moved forward by numerical; it is not used
        	// afterwards.
        	sum = numerical(day2_temp, day1, day2, year1, year2, calendar2);
            return sum;
        } else {
        	sum = day1 - day2;
            return sum;
        }

    }
    /**
     * Starts from day1 - day2 and adds the full length of every year from year2 up to year1 - 1,
     * stepping currentCalendar one year per pass. The incoming day2_temp is overwritten. For
     * example, day 61 of a leap year against day 1 two years later gives -60. The 366 of the leap
     * year goes into the list and the 365 of the next year is added, so the result is 671.
     */
    public static int numerical(int day2_temp, int day1, int day2 , int year1, int year2, Calendar currentCalendar){
    	int sum = day1 - day2;
    	int fanyear = year1 - year2;
    	List<Integer> lists = new ArrayList<Integer>();
    	// The lengths of the years from the start year up to the year before the end year are
    	// added; leap years seen in the loop are added at the end through the list.
    	int judge = currentCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
    	if(judge == 366){
    		// Prints to standard output when the start year is a leap year; the value has no
    		// effect on the result.
    		System.out.println(currentCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));
    	}
    	for (int i = 0; i < fanyear; i++) {
			day2_temp = currentCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
			currentCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR)+1);
			if(day2_temp != 366){
				sum = sum + day2_temp;
			}else{
				lists.add(day2_temp);
			}
		}
		for (int i = 0; i < lists.size(); i++) {
			if(lists.size() >= 1){
				sum = sum + lists.get(i);
			}
		}
    	return sum;
    }

    /**
     * mss is in milliseconds. Only the minutes and seconds left after whole hours appear in the
     * output; days and hours are computed but dropped. For example, 3,725,000 ms (1 h 2 min 5 s)
     * gives "2'5''".
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        String Time = minutes + "'" + seconds % 60 + "''";
        return Time;
    }

    @SuppressLint("SimpleDateFormat")
    public static int compare_date(String DATE1, String DATE2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                // 大于
                return 1;

            } else if (dt1.getTime() < dt2.getTime()) {
                // 小于
                return -1;
            } else {
                // 相等
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    public static long dateToMillisecond(String date) {
        long activityEndtimestamp = 0;
        // "HH" is the 24-hour field, and a parse failure returns 0.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        Date date2;
        try {
            date2 = formatter.parse(date);
            activityEndtimestamp = date2.getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return activityEndtimestamp;
    }

    /**
     * Turns "MM-dd" into "MM月dd日": "05-20" gives "05月20日". Extra dash-separated parts are ignored.
     * A non-empty string with no '-' throws ArrayIndexOutOfBoundsException.
     */
    public static String dateChangeString(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        String dateGet = date.split("-")[0] + "月" + date.split("-")[1] + "日";
        return dateGet;
    }

    /**
     * Adds a fixed 86,400,000 ms; this product still fits in an int before it is widened to long.
     */
    public static long getAddOneDayTime(long time) {
        long nextDay = time + 24 * 60 * 60 * 1000;
        return nextDay;
    }
    
    /**
     * Uses the same thresholds as formatTime2, but anything of 7 days or more reads "one week
     * ago", with no month or year labels.
     */
    public static String formatTime(Context context, long seconds) {

        String temp = "";
        long timeTemp = (long) System.currentTimeMillis() / 1000;
        long discrepancy = timeTemp - seconds;

        if (discrepancy / (3600 * 24) >= 7) {
            temp = context.getResources().getString(R.string.string_one_week_ago);
        } else if (discrepancy / (3600 * 24) > 0) {
            temp = discrepancy / (3600 * 24) + context.getResources().getString(R.string.string_days_ago);
        } else if (discrepancy / 3600 > 0) {
            temp = discrepancy / 3600 + context.getResources().getString(R.string.string_hours_ago);
        } else if (discrepancy / 60 > 0) {
            temp = discrepancy / 60 + context.getResources().getString(R.string.string_minute);
        } else {
            temp = "1" + context.getResources().getString(R.string.string_minute);
        }

        return temp;
    }
    
    /**
     * sytime is in seconds. Only the largest non-zero unit is shown: 90061 gives "1天" and 3700
     * gives "1小时". Under a minute, including zero or negative input, keeps the default "1分钟".
     */
    public static String formatSYTime(long sytime) {
    	long day = sytime / (3600 * 24);
    	long hour = sytime % (3600 * 24) / 3600;
    	long minute = sytime % 3600/ 60;
    	long second = sytime % 60 ;
    	String temp = "1分钟";
    	if(day > 0){
    		temp = day + "天";
    	}else if(hour > 0){
    		temp = hour + "小时";
    	}else if(minute > 0){
    		temp = minute + "分钟";
    	}
        return temp;
    }
}
