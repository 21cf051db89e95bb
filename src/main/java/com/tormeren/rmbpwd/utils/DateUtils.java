/*
 * Static date helpers built on Calendar and SimpleDateFormat, using the device's default time zone
 * and locale. They pick a greeting for the current hour, format millisecond timestamps and parse
 * date strings into millisecond strings. They also compute the start of today and the first and
 * last day of the previous week, and give weekday names. The day-bound helpers format a date,
 * append a fixed clock time and parse the result with date2TimeStamp, which returns an empty
 * string when parsing fails.
 */
package com.tormeren.rmbpwd.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String GetTimeGood() {
        Calendar mCalendar = Calendar.getInstance();
        int HOUR = mCalendar.get(Calendar.HOUR_OF_DAY);// 时
        // Hours 0 to 11 give the morning greeting, 12 to 18 the afternoon greeting and 19 to 23
        // the evening greeting. For example, 18:59 still counts as afternoon.
        if (HOUR < 12) {
            return "早上好";
        } else if (HOUR >= 12 && HOUR < 19) {
            return "下午好";
        } else {
            return "晚上好";
        }
    }


    public static String getDateToString(long time, String mSimpleDateFormat) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(mSimpleDateFormat);
        return sf.format(d);
    }

    /**
     * 获取当天时间（开始）
     *
     * @return 毫秒表示
     */
    public static long getDayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        Date time = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The current date with its time set to midnight is parsed back, which gives today's start
        // in local time.
        String day = dateFormat.format(time) + " 00:00:00";
        // If parsing failed, the empty string makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(date2TimeStamp(day, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 获取上周开始时间（毫秒时间戳字符串）
     */
    public static String getPreWeekStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Goes back seven days, then moves to the Monday of that week. Because weeks start on
        // Monday, a Sunday start lands on the Monday six days before the Sunday a week earlier.
        calendar.add(Calendar.DATE, -7);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date time1 = calendar.getTime();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String from1 = dateFormat.format(time1) + " 00:00:00";
        return date2TimeStamp(from1, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * -- 时间戳转换成字符窜
     */
    public static String timeStamp2Date(long millis, String format) {
        // A null or empty format falls back to the full date-time pattern.
        if (format == null || format.isEmpty())
            format = "yyyy-MM-dd HH:mm:ss";
        // The timestamp is shown in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(millis);
        return sdf.format(date);
    }

    /**
     * 获取上周结束时间（毫秒时间戳字符串）
     */
    public static String getPreWeekEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.DATE, -7);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The Sunday setting replaces the Monday one. With Monday-first weeks, it is the last day
        // of the week that contains the date seven days back.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date time2 = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The end of day is taken to the second, so the millisecond part of the result is 0.
        String from2 = dateFormat.format(time2) + " 23:59:59";
        return date2TimeStamp(from2, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * * 将时间转换为时间戳  String -->long
     *
     * @param format 自定义时间格式 (Eg: date2TimeStamp(date, "yyyy.MM.dd HH:mm"))
     */
    public static String date2TimeStamp(String time, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The text is read in the default time zone. Any exception, including one from
            // unparseable text, prints a stack trace and leads to the empty-string return.
            return String.valueOf(sdf.parse(time).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据 yyyy-MM-dd 格式的日期获取星期
     */
    public static String getTimeToWeek(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String week = "";
        try {
            Date date = dateFormat.parse(time);
            // If the text cannot be parsed, week stays as the empty string and no error is
            // reported.
            week = getWeek(date);
        } catch (ParseException e) {

        }
        return week;
    }

    /**
     * 根据日期字符串获取星期
     */
    public static String getLongTimeToWeek(String time) {
        String week = "";
        // Date(String) uses the deprecated Date.parse. Text it cannot read throws
        // IllegalArgumentException, which the ParseException catch below does not handle.
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = dateFormat.format(date);
        try {
            // Formatting and parsing again cuts the time back to midnight. The weekday stays the
            // same.
            date = dateFormat.parse(dateStr);
            week = getWeek(date);

            Log.i("print", "今天-->" + week);
        } catch (ParseException e) {
        }
        return week;
    }

    private static String getWeek(Date date) {
        // The "E" pattern gives the short weekday name in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E");
        return dateFormat.format(date);
    }
}
