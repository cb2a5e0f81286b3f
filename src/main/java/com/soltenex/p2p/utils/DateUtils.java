/*
 * Static helpers that format, parse, convert and compare dates given as Date objects, millisecond
 * counts or strings in the pattern constants below. Every SimpleDateFormat is created inside the
 * call that uses it, so none is shared. Most methods catch errors and return a fallback instead of
 * throwing, such as an empty string, null, 0, false, the input unchanged or the current time.
 * Durations are split into parts with integer division, and formatMillis renders in GMT+8 rather
 * than the device zone.
 */
package com.soltenex.p2p.utils;

import android.annotation.SuppressLint;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 日期工具类，对Date进行操作的集合
 */
@SuppressLint({"SimpleDateFormat", "NewApi"})
public class DateUtils {
    public static final String PATTERN_DATETIME_SLASH = "yyyy/MM/dd HH:mm:ss";
    public static final String PATTERN_DATE_SLASH = "yyyy/MM/dd";
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_COMPACT_DATETIME = "yyyyMMddHHmmss";
    public static final String PATTERN_COMPACT_DATE = "yyyyMMdd";
    public static final String PATTERN_DATETIME_DASH = "yyyy-MM-dd HH:mm:ss";
    // Month numbers as 1-based strings; February is in neither list.
    public static final String[] MONTHS_31_DAYS = {"1", "3", "5", "7", "8", "10", "12"};
    public static final String[] MONTHS_30_DAYS = {"4", "6", "9", "11"};
    // Fixed-size views over the arrays above: contains works, but add or remove throws.
    public static final List LIST_MONTHS_31_DAYS = Arrays.asList(MONTHS_31_DAYS);
    public static final List LIST_MONTHS_30_DAYS = Arrays.asList(MONTHS_30_DAYS);

    public static String formatSlashDateTime(Date date) {
        if (date == null) {
            return "";
        }

        try {
            return new SimpleDateFormat(DateUtils.PATTERN_DATETIME_SLASH).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    // A null date gives an empty string, and a formatting error falls back to date.toString().
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        try {
            return new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    // The parse is lenient, so out-of-range fields roll over. A null pattern means yyyyMMddHHmmss,
    // and null input or any parse failure gives null.
    public static Date parseDate(String str, String pattern) {
        if (str == null) {
            return null;
        }

        if (pattern == null) {
            pattern = DateUtils.PATTERN_COMPACT_DATETIME;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        try {
            return sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Date parseDefault(String str) {
        return parseDate(str, null);
    }

    /**
     * 第一个日期是否在第二个日期之后
     */
    public static boolean isBefore(String d1, String d2){

        // True only when d1 is strictly later than d2. An unparsable value becomes null, its
        // getTime throws, and the catch returns false.
        try {
            Date date1 = DateUtils.parseDefault(d1);
            Date date2 = DateUtils.parseDefault(d2);

            long ddd1 =  date1.getTime();
            long ddd2 =  date2.getTime();

            return ddd1 > ddd2;
        } catch (Exception e) {
                return false;
            }
    }

    // Parses and re-formats with one pattern to normalize the text, e.g. a month written as 5
    // comes back as 05 under yyyy-MM-dd. On failure the input is returned unchanged.
    public static String reformatDate(String date, String sourcePattern) {
        if (sourcePattern == null) {
                sourcePattern = DateUtils.PATTERN_DATE;
        }

        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(sourcePattern);

            try {
                date = sdf.format(sdf.parse(date));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return date;
        } else {
            return "";
        }
    }

    public static String normalizeDate(String date) {
        return reformatDate(date, null);
    }

    // Picks the source pattern by trimmed length. A value of 12 characters or fewer, such as a
    // 10-character yyyy-MM-dd string, uses PATTERN_DATE, and anything longer uses
    // PATTERN_DATETIME. date must be non-null, since it is trimmed first.
    public static String convertDate(String date, String toPattern) {
        return (date.trim().length() <= 12) ? convertDatePattern(date, toPattern, DateUtils.PATTERN_DATE) : convertDatePattern(date, toPattern, DateUtils.PATTERN_DATETIME);
    }

    public static String convertDatePattern(String date, String toPattern, String fromPattern) {
        // convertDate calls back with a non-null source pattern, so this recursion stops after one
        // level.
        if (fromPattern == null) {
            return convertDate(date, toPattern);
        } else {
            if (toPattern == null) {
                toPattern = DateUtils.PATTERN_DATE;
            }

            if (date != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(fromPattern);

                try {
                    Date d = sdf.parse(date);
                    // The parsing formatter is reused for output by swapping its pattern; on
                    // failure the original string is returned.
                    sdf.applyPattern(toPattern);
                    date = sdf.format(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return date;
            } else {
                return "";
            }
        }
    }

    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }

        try {
            return new SimpleDateFormat(DateUtils.PATTERN_DATETIME).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return date.toString();
        }
    }

    public static String currentDateTime() {
        return formatWithPattern(Calendar.getInstance().getTime(), DateUtils.PATTERN_DATETIME_SLASH);
    }

    public static String currentDateWithPattern(String pattern) {
        return formatWithPattern(Calendar.getInstance().getTime(), pattern);
    }

    public static String futureTime(long diff) {
        return formatMillis(currentMillis() + diff);
    }

    public static long currentMillis() {
        return new Date().getTime();
    }

    public static String convertFormat(String time, String srcFormat, String dstFormat) {
        if (StringUtils.isEmpty(time)) {
            return "";
        }

        // Stays empty when parsing fails, so the caller gets an empty string.
        String format = "";
        SimpleDateFormat sdf = new SimpleDateFormat(srcFormat);
        Date date = null;

        try {
            date = sdf.parse(time);
            sdf = new SimpleDateFormat(dstFormat);
            format = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format;
    }

    // A null date makes format throw inside the try, which leaves the empty string.
    public static String formatWithPattern(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String formatted = "";

        try {
            formatted = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatted;
    }

    @SuppressLint("NewApi")
    public static String weekdayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DateFormatSymbols dfs = DateFormatSymbols.getInstance();
        String[] shortWeekdays = dfs.getShortWeekdays();
        // getShortWeekdays is indexed by DAY_OF_WEEK values 1 to 7, with index 0 empty, so the day
        // value indexes it directly. The names follow the default locale.
        return shortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    public static String currentWeekday() {
        return weekdayAfterDays(0);
    }

    public static String weekdayAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);

        DateFormatSymbols dfs = DateFormatSymbols.getInstance();
        String[] shortWeekdays = dfs.getShortWeekdays();
        return shortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    public static Calendar getWeekCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = getWeekCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    public static Date addMonths(Date date, int months) {
        Calendar calendar = getWeekCalendar();
        calendar.setTime(date);
        // The day is clamped to the target month's length, e.g. day 31 plus one month into a
        // 30-day month gives day 30.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static boolean isFuture(String time) {
        if (StringUtils.isEmpty(time)) {
            return false;
        }

        // Only this slash pattern is accepted; empty or unparsable input counts as not in the
        // future.
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.PATTERN_DATETIME_SLASH);

        try {
            Date now = new Date(System.currentTimeMillis());

            long srcTime = sdf.parse(time).getTime();

            long curTime = now.getTime();
            return srcTime > curTime;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Whole seconds, e.g. 10:00:00 to 10:01:30 on the same day gives 90, and the reversed pair
    // gives -90. Unparsable input makes parseStrict return null, getTime throws, and 0 is
    // returned.
    public static long secondsBetween(String startDate, String endDate) {
        long seconds = 0L;

        try {
            long begindate = (parseStrict(startDate, DateUtils.PATTERN_DATETIME_DASH)).getTime();
            long enddate = (parseStrict(endDate, DateUtils.PATTERN_DATETIME_DASH)).getTime();
            seconds = (enddate - begindate) / 1000L;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return seconds;
    }

    // Same scheme in milliseconds, with a pattern per input. A result of 0 can mean equal times or
    // a parse failure.
    public static long millisBetween(String begin, String beginPattern, String end, String endPattern) {
        long diff = 0L;

        try {
            long beginTime = (parseStrict(begin, beginPattern)).getTime();
            long endTime = (parseStrict(end, endPattern)).getTime();
            diff = endTime - beginTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return diff;
    }

    public static Date parseStrict(String str, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        try {
            // Non-lenient, so a month of 13 is rejected instead of being rolled into the next
            // year; parse failures return null.
            sdf.setLenient(false);
            return sdf.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    // Example: 90061000 ms gives 90061 s, so second is 1, minute 1501 and hour 25. Then minute
    // becomes 1, day 1 and hour 1, so the text is 1天1小时1分. Under one hour, minute is already below
    // 60. Seconds are computed but not shown.
    public static String formatDurationDays(long millis) {
        long totalSeconds = millis / 1000L;
        long second = totalSeconds % 60L;
        long minute = totalSeconds / 60L;
        long hour = minute / 60L;
        long day;

        if (hour > 0L) {
            minute %= 60L;
            day = hour / 24L;

            if (day > 0L) {
                hour %= 24L;
            }
        } else {
            day = 0L;
        }

        return day + "天" + hour + "小时" + minute + "分";
    }

    // Same split as formatDurationDays with seconds added: 90061000 ms gives 1天1小时1分1秒.
    public static String formatDurationSeconds(long millis) {
        long totalSeconds = millis / 1000L;
        long second = totalSeconds % 60L;
        long minute = totalSeconds / 60L;
        long hour = minute / 60L;
        long day;

        if (hour > 0L) {
            minute %= 60L;
            day = hour / 24L;

            if (day > 0L) {
                hour %= 24L;
            }
        } else {
            day = 0L;
        }

        return day + "天" + hour + "小时" + minute + "分" + second + "秒";
    }

    // Whole days are dropped by reducing hours modulo 24: 90061000 ms gives 1小时1分1秒.
    public static String formatDurationHours(long millis) {
        long totalSeconds = millis / 1000L;
        long second = totalSeconds % 60L;
        long minute = totalSeconds / 60L;
        long hour = minute / 60L;

        if (hour > 0L) {
            minute %= 60L;
            if (hour / 24L > 0L) {
                hour %= 24L;
            }
        }
        return hour + "小时" + minute + "分" + second + "秒";
    }

    public static int currentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    // Calendar.MONTH is zero-based: January gives 0.
    public static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // Uses GMT+8 whatever the device time zone is; futureTime relies on this.
    public static String formatMillis(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.PATTERN_DATETIME);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date(millis));
    }

    // The argument order differs from convertFormat. If parsing fails, date keeps its initial
    // value of now, so the current time comes back in dstFormat.
    public static String convertFormatWithDefault(String srcFormat, String time, String dstFormat) {
        SimpleDateFormat sdf = null;
        Date date = new Date();
        sdf = new SimpleDateFormat(srcFormat);

        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        sdf = new SimpleDateFormat(dstFormat);
        return sdf.format(date);
    }

    public static long diffMillis(long startTime, long endTime) {
        return endTime - startTime;
    }
}
