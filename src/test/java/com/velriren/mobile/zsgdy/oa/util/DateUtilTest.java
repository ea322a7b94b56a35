/*
 * Checks DateUtil's three formatters on dates placed relative to today's local midnight. For each
 * date that reaches assertFormats, contentFormatString must give yyyy/M/d HH:mm, while the list
 * and default forms name today, tomorrow, yesterday or a weekday before falling back to the date.
 * Expected times are built with SimpleDateFormat and Calendar, so they hold in any time zone.
 */
package com.velriren.mobile.zsgdy.oa.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) is index 0, unlike
     * BusinessConfig.WEEKDAYS, which starts at Monday.
     */
    private static final String[] WEEK = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static long midnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String format(String pattern, long date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static String weekday(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static void assertFormats(long date, String list, String normal) {
        assertEquals(list, DateUtil.listFormatString(date));
        assertEquals(normal, DateUtil.defaultDateString(date));
        assertEquals(format("yyyy/M/d HH:mm", date), DateUtil.contentFormatString(date));
    }

    @Test
    public void todayAndTomorrowShowTheTime() {
        // 00:30 today gives 今天 00:30 in both forms; a time tomorrow gives 明天 followed by its time.
        long today = midnight() + HOUR / 2, tomorrow = midnight() + DAY + 9 * HOUR;
        assertFormats(today, "今天 00:30", "今天 00:30");
        assertFormats(tomorrow, "明天 " + format("HH:mm", tomorrow), "明天 " + format("HH:mm", tomorrow));
    }

    @Test
    public void yesterdayIsNamed() {
        long date = midnight() - HOUR;
        assertFormats(date, "昨天", "昨天 " + format("HH:mm", date));
        // midnight() - DAY, the first instant of yesterday, still counts as 昨天; the list form
        // drops the time.
        assertFormats(midnight() - DAY, "昨天", "昨天 " + format("HH:mm", midnight() - DAY));
    }

    @Test
    public void theSixDaysBeforeShowTheWeekday() {
        // Six days before midnight is the earliest instant that shows a weekday; one millisecond
        // earlier, in olderDatesShowTheDate, shows the date instead.
        long date = midnight() - 3 * DAY + 10 * HOUR, first = midnight() - 6 * DAY;
        assertFormats(date, weekday(date), weekday(date) + " " + format("HH:mm", date));
        assertFormats(first, weekday(first), weekday(first) + " " + format("HH:mm", first));
    }

    @Test
    public void olderDatesShowTheDate() {
        long date = midnight() - 6 * DAY - 1;
        assertFormats(date, format("yyyy/M/d", date), format("yyyy/M/d HH:mm", date));
        assertFormats(midnight() - 400 * DAY, format("yyyy/M/d", midnight() - 400 * DAY), format("yyyy/M/d HH:mm", midnight() - 400 * DAY));
    }

    @Test
    public void noDateIsEmpty() {
        // 0 and -1 both stand for no date and give an empty string.
        assertEquals("", DateUtil.listFormatString(0));
        assertEquals("", DateUtil.defaultDateString(-1));
        assertEquals("", DateUtil.contentFormatString(0));
    }
}
