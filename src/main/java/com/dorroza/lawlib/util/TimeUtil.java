/*
 * Converts between durations, Date objects, epoch milliseconds and formatted strings. Parsing goes
 * through strToDate, which picks a pattern from the input length and returns a caller-given
 * default instead of throwing; formatting goes through dateToString, which falls back to a default
 * pattern or value. The interval helpers treat a null Date as epoch zero, and compareDay and
 * getChatTime build day counts on those millisecond differences. Each call creates its own
 * SimpleDateFormat, so nothing is shared between threads.
 */
package com.dorroza.lawlib.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtil {
    /**
     * The first four constants are in milliseconds; CINT_HOUR_SECOND and CINT_MINUTE_SECOND are in
     * seconds and serve timeStrBySecond.
     */
    public final static int CINT_TIME_DAY = 1000 * 60 * 60 * 24;
    public final static int CINT_TIME_HOUR = 1000 * 60 * 60;
    public final static int CINT_TIME_MINUTE = 1000 * 60;
    public final static int CINT_TIME_SECOND = 1000;
    public final static int CINT_HOUR_SECOND = 3600;
    public final static int CINT_MINUTE_SECOND = 60;

    /**
     * Input is seconds. Example: 3725 gives 1 hour, then 125 gives 2 minutes and 5 seconds, so
     * "01:02:05". Hours are not wrapped at 24, so 90000 gives "25:00:00".
     */
    public static String timeStrBySecond(long durationTime) {

        if (durationTime <= 0) {

            return "00:00:00";
        }

        long duraHour = durationTime / CINT_HOUR_SECOND;

        if (duraHour > 0) {
            durationTime = durationTime - duraHour * CINT_HOUR_SECOND;
        }

        long duraMinute = durationTime / CINT_MINUTE_SECOND;

        if (duraMinute > 0) {

            durationTime = durationTime - duraMinute * CINT_MINUTE_SECOND;
        }

        return String.format("%02d:%02d:%02d", duraHour, duraMinute, durationTime);
    }


    /**
     * 获取日期部分，如2007-08-17 07:43 返回 2007-08-17
     *
     * @param datetime 时间
     * @return 第一个空格之前的部分
     */
    public static String getDateStr(String datetime) {

        if (StringUtil.isEmpty(datetime)) {

            return "";
        }

        String dateStr = datetime;

        int index = datetime.indexOf(' ');

        if (index != -1) {

            // Keeps only the part before the first space; input without a space comes back whole.
            dateStr = datetime.substring(0, index);
        }

        return dateStr;
    }


    /**
     * 将字符串类型转换为日期Date类型，
     * pattern：解析日期类型字符所需要的格式如：yyyy-MM-dd HH:mm:ss
     *
     * @param date       待解析的日期字符
     * @param pattern    待解析的日期字符对应的格式
     * @param defaultVal 当待解析的日期字符为空或者解析失败时，返回的日期
     */
    public static Date strToDate(String date, String pattern, Date defaultVal) {

        if (StringUtil.isEmpty(date)) {

            return defaultVal;
        }

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

            // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
            // fail, and parse(String) does not need to consume the whole string.
            return simpleDateFormat.parse(date);

        } catch (Exception ex) {

        }

        return defaultVal;
    }


    /**
     * 将字符串类型转换为日期Date类型
     *
     * @param date       字符串类型日期
     * @param defaultVal 解析失败，返回的日期
     */
    public static Date strToDate(String date, Date defaultVal) {

        if (StringUtil.isEmpty(date)) {

            return defaultVal;
        }

        // The pattern is chosen by length only: 8 is "20240105", 10 is "2024-01-05", 14 is
        // "20240105083000" and 19 is "2024-01-05 08:30:00". Any other length returns defaultVal
        // unparsed.
        if (date.length() == 8) {

            return strToDate(date, "yyyyMMdd", defaultVal);
        }

        if (date.length() == 10) {

            return strToDate(date, "yyyy-MM-dd", defaultVal);
        }

        if (date.length() == 14) {

            return strToDate(date, "yyyyMMddHHmmss", defaultVal);

        }

        if (date.length() == 19) {

            return strToDate(date, "yyyy-MM-dd HH:mm:ss", defaultVal);
        }

        return defaultVal;
    }


    /**
     * 将字符串转换为时间，并返回间隔的毫秒数
     *
     * @param date 时间字符串
     * @return 间隔的毫秒数
     */
    public static long intervalNow(String date) {

        // An unparseable string becomes null, which the Date overload turns into the full time
        // since the epoch.
        return intervalNow(strToDate(date, null));
    }

    /**
     * 返回当前时间与入参时间间隔的毫秒数
     *
     * @param date 时间
     * @return 间隔的毫秒数
     */
    public static long intervalNow(Date date) {

        if (date == null) {

            return (new Date()).getTime();
        }

        return (new Date()).getTime() - date.getTime();
    }

    /**
     * 返回两个时间间隔的毫秒数：date2-date1得到的毫秒数
     *
     * @param date1 时间
     * @param date2 时间
     * @return 间隔的毫秒数
     */
    public static long interval(Date date1, Date date2) {

        // A null side counts as epoch zero, so one null date gives the other's epoch value,
        // positive or negated.
        if (date1 == null && date2 == null) {

            return 0;
        }

        if (date1 == null) {

            return date2.getTime();
        }

        if (date2 == null) {

            return -date1.getTime();
        }

        return date2.getTime() - date1.getTime();
    }


    /**
     * Date转字符串，符串转换失败时间返回""
     */
    public static String dateToStrAllowEmpty(Date date, String pattern) {

        if (date == null) {

            return "";
        }

        return dateToString(date, pattern, "");
    }


    /**
     * Date转字符串，符串转换失败时间返回当前时间
     */
    public static String dateToString(Date date, String pattern) {

        return dateToString(date, pattern, null);
    }

    /**
     * Date转字符串，符串转换失败时间返回defaultVal
     */
    public static String dateToString(Date date, String pattern, String defaultVal) {

        if (pattern == null || pattern.equals("")) {

            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        // With no defaultVal, a null date formats the current time.
        if (date == null) {

            if (defaultVal != null) {

                return defaultVal;
            }

            date = new Date();

        }

        SimpleDateFormat simpleDateFormat = null;

        try {

            simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(date);

        } catch (Exception ex) {

            if (defaultVal != null) {

                return defaultVal;
            }

            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.format(date);
        }
    }

    /**
     * 转换long类型时间字符串
     *
     * @param date       时间
     * @param pattern    转换格式
     * @param defaultVal 默认值
     * @return string 字符串
     */
    public static String longToStr(long date, String pattern, String defaultVal) {

        // Zero is taken as "no time" and returns defaultVal without formatting.
        if (date == 0) {

            return defaultVal;
        }

        Date datetime = new Date(date);

        return dateToString(datetime, pattern, defaultVal);
    }


    /**
     * 转换long类型时间字符串
     *
     * @param date       时间
     * @param pattern    转换格式
     * @param defaultVal 默认值
     * @return string 字符串
     */
    public static String longTimeToDateStr(final long date, final String pattern, final String defaultVal) {

        return longToStr(date, pattern, defaultVal);
    }

    public static String getChatTime(String push_time) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        Date d = new Date(System.currentTimeMillis());
        // Expects "yyyy-MM-dd HH:mm:ss"; the ParsePosition overload returns null instead of
        // throwing on mismatch.
        Date d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(push_time, new ParsePosition(0));
        // Formatting to yyyyMMdd and parsing back truncates both instants to local midnight, so
        // the difference counts calendar days, not 24-hour spans.
        long todayMillis = dayFormat.parse(dayFormat.format(d), new ParsePosition(0)).getTime();
        long pushDayMillis = dayFormat.parse(dayFormat.format(d2), new ParsePosition(0)).getTime();
        // Rounding absorbs days that are 23 or 25 hours long. Example: a push at 23:50 yesterday
        // gives 1 and "昨天"; future dates or gaps over 3 days fall through to "yyyy-MM-dd".
        int i = (int) Math.round((todayMillis - pushDayMillis) / (double) CINT_TIME_DAY);
        switch (i) {
            case 0:
                return dateToString(d2, "HH:mm");
            case 1:
                return "昨天";
            case 2:
                return "2天前";
            case 3:
                return "3天前";
        }
        return dateToString(d2, "yyyy-MM-dd");
    }

    /**
     * 比较两个时间 相差天数
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return int
     */
    public static int compareDay(Date date1, Date date2) {

        long interval = interval(date1, date2);

        // Floor rounds down, so 36 hours gives 1 and -12 hours gives -1.
        return (int) Math.floor(interval / (double) CINT_TIME_DAY);
    }


    /**
     * 增加日期天数
     */
    public static Date addDay(final Date date, final int day) {

        // A zero day count returns the same Date instance, not a copy.
        if (date == null || day == 0) {

            return date;
        }

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        // Calendar carries across month and year ends, so Jan 31 plus 1 day is Feb 1.
        calendar.add(Calendar.DAY_OF_MONTH, day);

        return calendar.getTime();
    }
}
