/*
 * Formats millisecond timestamps for display, swapping recent dates for relative Chinese labels
 * and otherwise printing year/month/day, and parses year/month/day text back into a Date. Each
 * relative check measures the timestamp against todayMS, the local midnight that starts the
 * current day. The day windows therefore shift at midnight instead of counting 24 hours back from
 * now. Both display formatters test tomorrow, today, yesterday and the last week in that order, so
 * the first matching window wins.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具
 */

public class DateUtil {

    private static final String YMD_FORMAT_STRING = "yyyy/M/d";
    private static final String HM_FORMAT_STRING = "HH:mm";

    /**
     * The yyyy/M/d pattern has no zero padding, so a single-digit month or day prints without a
     * leading zero.
     */
    private static final SimpleDateFormat ymdFormat = new SimpleDateFormat(YMD_FORMAT_STRING);
    private static final SimpleDateFormat ymdhmFormat = new SimpleDateFormat(YMD_FORMAT_STRING + " " + HM_FORMAT_STRING);
    private static final SimpleDateFormat hmFormat = new SimpleDateFormat(HM_FORMAT_STRING);

    public static String defaultDateString(long date) {

        // Zero and negative timestamps count as absent and give an empty string.
        if (date <= 0) {
            return "";
        }

        if (isTomorrow(date)) {
            String hmString = TimeUtils.millis2String(date, hmFormat);
            return "明天 " + hmString;
        }

        if (isToday(date)) {
            String hmString = TimeUtils.millis2String(date, hmFormat);
            return "今天 " + hmString;
        }

        if (isYesterday(date)) {
            String hmString = TimeUtils.millis2String(date, hmFormat);
            return "昨天 " + hmString;
        }

        // Yesterday is tested first, so this branch covers only dates two to six days back.
        if (isInLastWeek(date)) {
            String hmString = TimeUtils.millis2String(date, hmFormat);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
            // follows WeekDay's declaration order: a Monday gives 2 - 1 = 1, which is Mon.
            int index = TimeUtils.getValueByCalendarField(date, java.util.Calendar.DAY_OF_WEEK) - 1;
            WeekDay weekDay = WeekDay.indexOf(index);
            String weekString = weekDay.getChineseString();
            return weekString + " " + hmString;
        }

        return TimeUtils.millis2String(date, ymdhmFormat);
    }


    /**
     * 列表显示用的时间格式
     *
     * @param date 时间戳(毫秒)
     */
    public static String listFormatString(long date) {

        if (date <= 0) {
            return "";
        }

        if (isTomorrow(date)) {
            String hmString = TimeUtils.millis2String(date, hmFormat);
            return "明天 " + hmString;
        }

        if (isToday(date)) {
            String hmString = TimeUtils.millis2String(date, hmFormat);
            return "今天 " + hmString;
        }

        // Unlike defaultDateString, this list format drops the time of day for yesterday and
        // weekday labels.
        if (isYesterday(date)) {

            return "昨天";
        }

        if (isInLastWeek(date)) {

            int index = TimeUtils.getValueByCalendarField(date, java.util.Calendar.DAY_OF_WEEK) - 1;
            WeekDay weekDay = WeekDay.indexOf(index);
            return weekDay.getChineseString();
        }

        return TimeUtils.millis2String(date, ymdFormat);
    }


    /**
     * 详情显示用的时间格式
     *
     * @param date 时间戳(毫秒)
     */
    public static String contentFormatString(long date) {

        if (date <= 0) {
            return "";
        }

        return TimeUtils.millis2String(date, ymdhmFormat);
    }


    /**
     * This method has no guard for zero or negative values, so 0 formats as the epoch day in local
     * time.
     */
    public static String getYmdFormatString(long date) {
        return TimeUtils.millis2String(date, ymdFormat);
    }

    public static Date getYMDDate(String ymdString) {
        if (TextUtils.isEmpty(ymdString)) {
            return null;
        }

        // Parsing uses the shared yyyy/M/d formatter, so the input has to follow that pattern.
        return TimeUtils.string2Date(ymdString, ymdFormat);
    }


    private enum WeekDay {

        Sun("Sun", "星期天"),
        Mon("Mon", "星期一"),
        Tue("Tue", "星期二"),
        Wed("Wed", "星期三"),
        Thu("Thu", "星期四"),
        Fri("Fri", "星期五"),
        Sat("Sat", "星期六");

        private String englishString;
        private String chineseString;

        WeekDay(String eng, String chn) {

            this.englishString = eng;
            this.chineseString = chn;
        }

        public String getChineseString() {
            return chineseString;
        }

        public String getEnglishString() {
            return englishString;
        }

        public static WeekDay indexOf(int index) {

            // An out-of-range index falls back to Sun instead of throwing.
            if (index < 0 || index >= WeekDay.values().length) {
                return Sun;
            }

            return WeekDay.values()[index];
        }
    }

    private static long todayMS() {

        // Formatting now with the date-only pattern and parsing it back drops the time of day. At
        // 15:40 the result is 15 hours 40 minutes earlier, at today's local midnight.
        String ymdString = TimeUtils.millis2String(System.currentTimeMillis(), ymdFormat);
        return TimeUtils.string2Millis(ymdString, ymdFormat);
    }

    private static final long ONE_MINUTE = 1000 * 60;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;


    /**
     * The window is [todayMS + 1 day, todayMS + 2 days). With midnight M, a timestamp at M + 30
     * hours gives a diff of 30 h, which counts as tomorrow.
     */
    public static boolean isTomorrow(long date) {
        long diff = date - todayMS();
        if (diff < ONE_DAY) {
            return false;
        }
        if (diff < 2 * ONE_DAY) {
            return true;
        }
        return false;
    }

    public static boolean isToday(long date) {
        long diff = date - todayMS();
        if (diff < 0) {
            return false;
        }
        if (diff < ONE_DAY) {
            return true;
        }
        return false;
    }

    /**
     * The window is [todayMS - 1 day, todayMS), so this is the whole previous day, with its
     * opening midnight included.
     */
    public static boolean isYesterday(long date) {
        long diff = date - todayMS();
        if (diff >= 0) {
            return false;
        }
        if (diff >= -ONE_DAY) {
            return true;
        }
        return false;
    }

    public static boolean isInLastWeek(long date) {
        long diff = date - todayMS();
        if (diff >= 0) {
            return false;
        }
        if (diff >= -ONE_DAY * 6) {
            return true;
        }
        return false;
    }


}
