package com.hs.kht.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and day bounds.
 */
public class DateUtils {

    public static final ThreadLocal<DateFormat> yyyyMMdd = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));

    /**
     * Static helpers only; reflective construction also fails.
     */
    private DateUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * 00:00:00.000 of the day dayOffset days from date.
     */
    public static Date getStartOfDay(Date date, int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 23:59:59.999 of date's day.
     */
    public static Date getEndOfDay(Date date) {
        return new Date(getStartOfDay(date, 1).getTime() - 1);
    }
}
