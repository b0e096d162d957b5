/*
 * Date and time helpers built mostly on the default-zone Calendar, the ConstantValue millisecond
 * spans and SimpleDateFormat. They cover elapsed-time tests against now, day and hour counts
 * between stamps, midnight and end-of-day stamps, and formatted strings. Month and weekday names
 * come either from the bilingual sMonthInfo table, with the half chosen by LanguageSettingUtil, or
 * from string-array resources of the ApplicationFramework instance. The static formatter fields
 * near the end are reused by several format methods, while others build a formatter per call. Many
 * format methods catch failures and return an empty string.
 */
package org.jalbetor.market.framework.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.R;

public class DateUtil {
    /**
     * Compares raw elapsed milliseconds, not calendar dates, so a stamp 47 hours old gives false
     * even if it falls on a date two days back. A future stamp makes the difference negative and
     * gives false.
     */
    public static boolean didCorss2Day(long time) {
        return System.currentTimeMillis() - time >= ConstantValue.DAY * 2;
    }
    /**
     * Applies the same rule with a threshold of day days; day 0 returns true for any stamp not in
     * the future.
     */
    public static boolean didCrossPassDay(long time, int day) {
        return System.currentTimeMillis() - time >= ConstantValue.DAY * day;
    }

    public static boolean didCrossDay(long time) {
        return System.currentTimeMillis() - time >= ConstantValue.DAY;
    }

    /**
     * Keys are Calendar.MONTH values 0 to 11. Each value holds the English name, a '#', then the
     * Chinese name, and getMonthStr splits on that '#'.
     */
    public static final Map<Integer, String> sMonthInfo = new HashMap<Integer, String>() {{
        put(0, "January#一月");
        put(1, "February#二月");
        put(2, "March#三月");
        put(3, "April#四月");
        put(4, "May#五月");
        put(5, "June#六月");
        put(6, "July#七月");
        put(7, "August#八月");
        put(8, "September#九月");
        put(9, "October#十月");
        put(10, "November#十一月");
        put(11, "December#十二月");
    }};

    /**
     * 获得某月的天数
     */
    public static int getMonthDayNum(int year, int month) {
        // clear unsets every field, so only year and month are set and the calendar rests on the
        // first day of that month. Month is zero-based: getMonthDayNum(2024, 1) is February and
        // returns 29.
        Calendar cal = (Calendar) Calendar.getInstance().clone();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        return cal.getActualMaximum(Calendar.DATE);
    }

    public static String getMonthStr(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int month = calendar.get(Calendar.MONTH);
        String monthStr = sMonthInfo.get(month);
        if (StringUtil.isEmpty(monthStr)) {
            return "";
        } else {
            // Index 1 picks the Chinese half and 0 the English half, so month 2 gives either March
            // or 三月.
            return monthStr.split("#")[LanguageSettingUtil.get().isChinese() ? 1 : 0];
        }
    }

    public static String getMonthString() {
        Context context = ApplicationFramework.getInstance();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // The resource array is indexed by zero-based Calendar.MONTH, so it needs twelve entries
        // in month order, starting with January.
        return context.getResources().getStringArray(R.array.date_month)[month];
    }



    public static long getZeroTimeStamp(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        // month is zero-based as in Calendar. set leaves the millisecond field at the current
        // value, which is why the next line clears it.
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Uses the caller's formatter as given; any formatting exception yields an empty string.
     */
    public static String formatTimeWithStyle(long timeStamp, DateFormat sdf) {
        String timeString = "";
        try {
            Date date = new Date(timeStamp);
            timeString = sdf.format(date);
        } catch (Exception e) {
            //Do Nothing.
        }
        return timeString;
    }

    public static String formatTimeWithStyle(long timeStamp, String style) {
        String timeString = "";
        try {
            Date date = new Date(timeStamp);
            // An invalid pattern makes this constructor throw IllegalArgumentException, which the
            // catch turns into an empty string. The formatter uses the default locale and zone.
            SimpleDateFormat sdf = new SimpleDateFormat(style);
            timeString = sdf.format(date);
        } catch (Exception e) {
            //Do Nothing.
        }
        return timeString;
    }

    public static String getDateStringFromLong(long date) {
        Date date1 = new Date(date);
        // MEDIUM style in English gives an abbreviated month, the day and the year.
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        return formatter.format(date1);
    }

    public static Date getDateFromFormatString(String dateString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            // The formatter is lenient by default and reads only a leading yyyy-MM-dd, so trailing
            // text is ignored; text that does not start with that shape returns null.
            return sdf.parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }



    public static String getDateStringForToday() {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return formatter.format(new Date());
    }

    public static String getTimeString(long time) {
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);
        return formatter.format(new Date(time));
    }

    public static int getTodayDayInYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static int getDayInYear(long timeValue) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeValue);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Counts started days: any positive gap adds one, so a 25-hour gap gives 1 + 1 = 2 and a 1 ms
     * gap gives 1. An equal or earlier time gives 0.
     */
    public static int getDayIncrement(long time, long base) {
        if (time <= base) {
            return 0;
        }
        return (int) ((time - base) / ConstantValue.DAY) + 1;
    }

    /**
     * Rounds up to started hours the same way: a 90-minute gap gives 1 + 1 = 2.
     */
    public static int getHourIncrement(long time, long base) {
        if (time <= base) {
            return 0;
        }
        return (int) ((time - base) / ConstantValue.HOUR) + 1;
    }


    /**
     * Same as getDayIncrement with now as the later stamp, so a stamp in the future gives 0.
     */
    public static int getDayIncrementToNow(long time) {
        long now = System.currentTimeMillis();
        if (now <= time) {
            return 0;
        }
        return (int) ((now - time) / ConstantValue.DAY) + 1;
     }

    public static int getDayInMonth(long timeValue) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeValue);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getTodayDayInYear1() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static int getTodayDayInYear(int offset) {
        // Uses the fixed GMT+8 zone whatever the device zone is, then subtracts offset from the
        // day-of-year number. Early in the year the result can be zero or negative, for example
        // day 3 with offset 5 gives -2.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_YEAR) - offset;
    }

    /**
     * 判断指定日期是否是今天 <br>
     *
     * @param time
     *            指定日期
     * @return true 或 false
     */
    public static boolean isToday(long time) {
        // Two tests apply: the stamp must be less than a day old, and its day of year must equal
        // today's. A stamp 23 hours old that falls on the previous date fails the second test. A
        // future stamp passes the first, because its difference is negative.
        if (System.currentTimeMillis() - time < ConstantValue.DAY){
            Calendar today = Calendar.getInstance();
            Calendar yestoday = Calendar.getInstance();
            yestoday.setTimeInMillis(time);
            if (today.get(Calendar.DAY_OF_YEAR) == yestoday.get(Calendar.DAY_OF_YEAR)){
                return true;
            }
        }
        return false;
    }

    public static boolean isThisYear(long timeValue){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeValue);
        return Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    /**
     * 判断指定日期是否是在过去
     * @param time
     * @return
     */
    public static boolean isPastDay(long time) {
        Calendar today = Calendar.getInstance();
        Calendar compareDate = Calendar.getInstance();
        compareDate.setTimeInMillis(time);
        // Years are compared first, so a December stamp from last year counts as past even though
        // its day of year is larger.
        if (today.get(Calendar.YEAR) != compareDate.get(Calendar.YEAR)) {
            return today.get(Calendar.YEAR) > compareDate.get(Calendar.YEAR);
        }
        return today.get(Calendar.DAY_OF_YEAR) > compareDate.get(Calendar.DAY_OF_YEAR);
    }

    public static long getTodayZeroTime(){
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//小时
        int minute = calendar.get(Calendar.MINUTE);//分
        int second = calendar.get(Calendar.SECOND);//秒
        // Subtracts the hours, minutes, seconds and milliseconds already elapsed today from now.
        // At 09:30:15.250 it removes 9 h, 30 min, 15 s and 250 ms, landing on local midnight.
        return now - hour * ConstantValue.HOUR - minute * ConstantValue.MINUTE - second * ConstantValue.SECOND - calendar.get(Calendar.MILLISECOND);
    }

    public static long[] getHMStringByTime(long speed) {
        // Splits a duration into whole hours and the leftover whole minutes: 5,400,000 ms gives
        // {1, 30}.
        return new long[] {speed / ConstantValue.HOUR, speed % ConstantValue.HOUR / ConstantValue.MINUTE};
    }

    /**
     * The pattern comes from the caller. An invalid pattern throws IllegalArgumentException, which
     * is not caught here.
     */
    public static String getTimeString(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Returns the GMT+8 day-of-year number minus offset, the same value getTodayDayInYear(int)
     * gives.
     */
    public static int getWeekString(int offset) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_YEAR) - offset;
    }

    public static String getWeekString(long time, String format, ApplicationFramework context) {
        String language = Locale.getDefault().getLanguage();
        // A default language code containing zh selects the Taiwan locale, and anything else
        // selects English, so pattern letters such as EEEE render in that language.
        if (language.contains("zh")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.TAIWAN);
            return simpleDateFormat.format(new Date(time));
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            return simpleDateFormat.format(new Date(time));
        }
    }

    public static String getWeekString(long time) {
        Context context = ApplicationFramework.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. (week + 5) % 7 maps Monday (2) to
        // 0, Saturday (7) to 5 and Sunday (1) to 6, so the resource array must begin with Monday.
        return context.getResources().getStringArray(R.array.date_week)[(week + 5) % 7];
    }

    public static String getWeekString(int week, Context context) {
        // Applies the same Monday-first index mapping to a DAY_OF_WEEK value supplied by the
        // caller.
        return context.getResources().getStringArray(R.array.date_week)[(week + 5) % 7];
    }

    /**
     * 获取相对今天偏移若干天的指定时分的时间戳
     */
    public static long getOffsetTodayTime(int offsetDay, int hour, int minute) {
        long timeValue = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeValue);

        Calendar setTime = (Calendar) Calendar.getInstance().clone();
        setTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        setTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        // The lenient Calendar rolls a DAY_OF_YEAR past the year's end into the next year, so
        // offsets across the year boundary still resolve. Seconds and milliseconds keep their
        // current values.
        setTime.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + offsetDay);
        setTime.set(Calendar.HOUR_OF_DAY, hour);
        setTime.set(Calendar.MINUTE, minute);

        return setTime.getTimeInMillis();
    }

    public static String getTodayString() {
        try {
            Date date = new Date();
            // %tb gives the abbreviated month name and %te the day without zero padding. The year
            // format takes the default locale.
            return String.format(Locale.US, "%tb", date) + " " + String.format(Locale.US, "%te", date) + ", " + String.format("%tY", date);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatMsTimeByIsToday(long msTime) {
        try {
            // Stamps from today show only the time, and older ones only month and day, through the
            // shared formatters declared below.
            if (isToday(msTime)) {
                return sTimeFormatHHmm.format(new Date(msTime));
            } else {
                return sTimeFormatMMdd.format(new Date(msTime));
            }
        } catch (Exception e) {
            return "";
        }

    }

    public static String formatHmsTimeByIsToday(long msTime) {
        try {
            // Same split as formatMsTimeByIsToday, but the today form includes seconds.
            if (isToday(msTime)) {
                return sTimeFormatHHmmss.format(new Date(msTime));
            } else {
                return sTimeFormatMMdd.format(new Date(msTime));
            }
        } catch (Exception e) {
            return "";
        }

    }

    public static String formatMsTimeMMddHHmm(long msTime) {
        try {
            return sTimeFormatMMddHHmm.format(new Date(msTime));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatMsTimeYYMMddHHmm(long msTime) {
        try {
            return sTimeFormatYYMMddHHmm.format(new Date(msTime));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatMsTimeYYMMdd(long msTime) {
        try {
            return sTimeFormatYYMMdd.format(new Date(msTime));
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 所在地时间
     *
     * @param msTime
     * @return
     */
    public static String localeFormatMsTimeMMddHHmm(long msTime) {
        // Formats with the locale LanguageSettingUtil reports rather than the system default.
        // Throwable is caught, so any error yields an empty string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", LanguageSettingUtil.get().getLocale());
        try {
            return simpleDateFormat.format(new Date(msTime));
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getOffsetByHours(long time1, long time2) {
        // Absolute difference in whole hours, truncated and independent of argument order: stamps
        // 90 minutes apart give 1.
        return (int) ((Math.max(time1, time2) - Math.min(time1, time2)) / ConstantValue.HOUR);
    }

    public static int getHourOfTime(long time) {
        // Returns whole hours since the epoch, not the hour of the day: 7,200,000 gives 2.
        return getOffsetByHours(time, 0L);
    }


    public static int getOffsetByDay(long time1, long time2) {
        // Whole elapsed days, truncated: stamps 47 hours apart give 1.
        return (int) ((Math.max(time1, time2) - Math.min(time1, time2)) / ConstantValue.DAY);
    }

    public static int getLocalHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getLocalDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    }


    public static String localeFormatMsTimemmss(long msTime) {
        // Reads only the minute and second fields, so a count under one hour prints as its minutes
        // and seconds in any zone offset by whole hours.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", LanguageSettingUtil.get().getLocale());
        try {
            return simpleDateFormat.format(new Date(msTime));
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Static formatters shared by the format methods above. Each takes the default locale and zone
     * current when the class loads.
     */
    public static final DateFormat sTimeFormatYYMMddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final DateFormat sTimeFormatYYMMdd = new SimpleDateFormat("yyyy-MM-dd");
    public static final DateFormat sTimeFormatMMddHHmm = new SimpleDateFormat("MM/dd HH:mm");
    public static final DateFormat sTimeFormatHHmm = new SimpleDateFormat("HH:mm");
    public static final DateFormat sTimeFormatHHmmss = new SimpleDateFormat("HH:mm:ss");
    public static final DateFormat sTimeFormatMMdd = new SimpleDateFormat("MM-dd");
    public static final DateFormat sTimeFormatDD = new SimpleDateFormat("dd");

    public static boolean isBetweenOneDayTimeStamp(int firstHour,int firstMinute,int firstSecond,int secondHour,int secondMinute,int secondSecond){
         Calendar startCandar = Calendar.getInstance();
         int year = startCandar.get(Calendar.YEAR);
         int month = startCandar.get(Calendar.MONTH);
         int day = startCandar.get(Calendar.DAY_OF_MONTH);
         // Both bounds fall on today's date at the given times, and their milliseconds keep the
         // current value from getInstance. Both ends are exclusive, and a start later than the end
         // never matches, so the range cannot span midnight.
         startCandar.set(year,month,day,firstHour,firstMinute,firstSecond);
         Calendar endCandar = Calendar.getInstance();
         endCandar.set(year,month,day,secondHour,secondMinute,secondSecond);
         long now = System.currentTimeMillis();
         if((now<endCandar.getTimeInMillis())&&(now>startCandar.getTimeInMillis())){
             return true;
         }else{
             return false;
         }
    }

    public static String getUsedTime(long durationMs) {
        StringBuilder sFormatBuilder = new StringBuilder();
        Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());

        // Hours appear only when nonzero: 3,725,000 ms gives 1:02:05, while 125,000 ms gives
        // 02:05.
        int hours = (int) (durationMs / ConstantValue.HOUR);
        int minutes = (int) (durationMs % ConstantValue.HOUR / ConstantValue.MINUTE);
        int seconds = (int) (durationMs % ConstantValue.MINUTE / ConstantValue.SECOND);

        sFormatBuilder.setLength(0);
        return hours > 0 ? sFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : sFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 获取今天时分秒的13时间戳
     *
     * @param hour
     * @param minute
     * @param second
     */
    public static long getTodayTimeStampBy24Hour(int hour, int minute, int second) {
        long timeValue = System.currentTimeMillis();
         Calendar calendar = Calendar.getInstance();
         calendar.setTimeInMillis(timeValue);

        // Starts from the current instant, so the millisecond field keeps its current value while
        // hour, minute and second are replaced.
        Calendar setTime = (Calendar) Calendar.getInstance().clone();
        setTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        setTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        setTime.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR));
        setTime.set(Calendar.HOUR_OF_DAY, hour);
        setTime.set(Calendar.MINUTE, minute);
        setTime.set(Calendar.SECOND, second);

        return setTime.getTimeInMillis();

    }
    /**
     * 获取今天结束点的时间戳
     */
    public static long getTodayEndTime() {
        long timeValue = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeValue);

        // Lands on 23:59:59.000, one second before the next midnight, not on the day's last
        // millisecond.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();

    }

    public static int getHourOfDay(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return cal.get(Calendar.HOUR_OF_DAY);
    }
    public static int getMinuteOfHour(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return cal.get(Calendar.MINUTE);
    }

    /**
     * 获取指定日零点
     * @param timestamp
     * @return
     */
    public static long getZeroTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        // Truncates the stamp to midnight of its own day in the default zone.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String formatHHmmTime(long timestamp) {
        return sTimeFormatHHmm.format(new Date(timestamp));
    }

    public static String getDurationDesc(long duration) {
        // Buckets are checked in ascending order with exclusive bounds, so exactly 5 minutes
        // returns <10分钟. For 90 minutes, HOUR * 1.5 is compared as a double, 5,400,000 is not
        // below it, and <2小时 is returned. Negative durations fall in the first bucket.
        if (duration < ConstantValue.MINUTE) {
            return "<1分钟";
        } else if (duration < ConstantValue.MINUTE * 5) {
            return "<5分钟";
        } else if (duration < ConstantValue.MINUTE * 10) {
            return "<10分钟";
        } else if (duration < ConstantValue.MINUTE * 20) {
            return "<20分钟";
        } else if (duration < ConstantValue.MINUTE * 30) {
            return "<30分钟";
        } else if (duration < ConstantValue.MINUTE * 40) {
            return "<40分钟";
        } else if (duration < ConstantValue.MINUTE * 50) {
            return "<50分钟";
        } else if (duration < ConstantValue.HOUR) {
            return "<1小时";
        } else if (duration < ConstantValue.HOUR * 1.5) {
            return "<1.5小时";
        } else if (duration < ConstantValue.HOUR * 2) {
            return "<2小时";
        } else if (duration < ConstantValue.HOUR * 3) {
            return "<3小时";
        } else if (duration < ConstantValue.HOUR * 4) {
            return "<4小时";
        } else {
            return "> 4小时";
        }
    }
}
