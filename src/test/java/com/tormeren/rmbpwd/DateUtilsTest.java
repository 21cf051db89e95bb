/*
 * Plain JUnit checks of the date helpers in DateUtils, run without Robolectric. The tests first
 * fix the default locale and time zone so that weekday names and day boundaries come out the same
 * on any machine.
 */
package com.tormeren.rmbpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormeren.rmbpwd.utils.DateUtils;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtilsTest {

    @Test
    public void convertsDatesTimestampsAndWeekdays() {
        Locale.setDefault(Locale.US);
        String stamp = DateUtils.date2TimeStamp("2026-12-17 08:30:00", "yyyy-MM-dd HH:mm:ss");
        // A round trip through the string timestamp. With an empty pattern, timeStamp2Date is
        // expected to give the full yyyy-MM-dd HH:mm:ss form.
        assertEquals("2026-12-17 08:30:00", DateUtils.timeStamp2Date(Long.parseLong(stamp), ""));
        assertEquals("17.12 08:30", DateUtils.getDateToString(Long.parseLong(stamp), "dd.MM HH:mm"));
        assertEquals("Thu", DateUtils.getTimeToWeek("2026-12-17"));
        // Text not in yyyy-MM-dd form gives an empty weekday, and an unparsable date gives an
        // empty timestamp, instead of throwing.
        assertEquals("", DateUtils.getTimeToWeek("17 Dec"));
        assertEquals("", DateUtils.date2TimeStamp("yesterday", "yyyy-MM-dd"));
    }

    @Test
    public void greetsByHourAndBoundsTodayAndLastWeek() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The greeting changes at hour 12 and at hour 19.
        assertEquals(hour < 12 ? "早上好" : hour < 19 ? "下午好" : "晚上好", DateUtils.GetTimeGood());
        long day = 24 * 3600 * 1000L;
        long today = DateUtils.getDayStartTime();
        // In UTC, the start of the day is a whole multiple of one day.
        assertEquals(0, today % day);
        assertTrue(now.getTimeInMillis() - today < day);
        long weekStart = Long.parseLong(DateUtils.getPreWeekStartTime());
        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(weekStart);
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        // Last week starts on a Monday 7 to 13 days before today, and ends one second before the
        // following Monday.
        assertTrue(today - weekStart >= 7 * day && today - weekStart < 14 * day);
        assertEquals(weekStart + 7 * day - 1000, Long.parseLong(DateUtils.getPreWeekEndTime()));
    }
}
