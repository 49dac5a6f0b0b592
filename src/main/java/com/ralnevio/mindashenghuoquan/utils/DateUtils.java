package com.ralnevio.mindashenghuoquan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDate() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /** -1, 0 or 1 as date1 is before, at or after date2; a date missing or unreadable compares as equal. */
    public static int compareDate(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        return d1 == null || d2 == null ? 0 : Integer.signum(d1.compareTo(d2));
    }

    /** "yyyy-MM-dd HH:mm:ss", or a plain day "yyyy-MM-dd". */
    static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(date.length() > 10 ? FORMAT : "yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
