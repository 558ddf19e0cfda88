/*
 * Formats durations and server dates for display. The millisecond and second variants all go
 * through formatSeconds, which clamps negative input to 0.
 */
package com.elvavan.cnmeach.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时长和日期的显示文字.
 */
public class DateUtil {

    /** 秒数转 "mm:ss", 满一小时时为 "h:mm:ss" */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        // Example: 3725 s gives h = 1, m = 2, s = 5, so "1:02:05"; 125 s gives "02:05".
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 语音长度(秒) */
    public static String formatDuration(long seconds) {
        return formatSeconds(seconds);
    }

    /** 播放进度(毫秒) */
    public static String formatTime(int msec) {
        // Integer division drops the remainder, so 1999 ms shows as "00:01".
        return formatSeconds(msec / 1000);
    }

    public static String formatProgress(int msec) {
        return formatSeconds(msec / 1000);
    }

    /** 服务器时间(秒)转 "yyyy.MM.dd" */
    public static String formatDate(long seconds) {
        // Server seconds are multiplied into milliseconds. The date is rendered in the device's
        // default time zone.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
