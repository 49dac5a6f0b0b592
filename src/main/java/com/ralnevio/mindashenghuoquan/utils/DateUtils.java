package com.ralnevio.mindashenghuoquan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long PAY_WINDOW = 15 * 60 * 1000;

    public static String getCurrentDate() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /** -1, 0 or 1 as date1 is before, at or after date2; a date missing or unreadable compares as equal. */
    public static int compareDate(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        return d1 == null || d2 == null ? 0 : Integer.signum(d1.compareTo(d2));
    }

    /** Whole minutes from now to planned, as text, or "超时" once planned is past. */
    public static String getLeftTime(String planned, String now) {
        Date end = parse(planned);
        Date start = parse(now);
        if (end == null || start == null) {
            return "";
        }
        // Integer division drops the seconds. 90 s left gives 1, and under 60 s gives 0, which is
        // shown as "超时".
        long minutes = (end.getTime() - start.getTime()) / 60000;
        return minutes > 0 ? String.valueOf(minutes) : "超时";
    }

    /** Milliseconds left of the 15-minute pay window that opens at sentTime, or "false" once it has closed. */
    public static String getPayCountdown(String sentTime) {
        Date sent = parse(sentTime);
        // An unreadable sentTime counts as 0 left, so the window reads as closed.
        long left = sent == null ? 0 : sent.getTime() + PAY_WINDOW - System.currentTimeMillis();
        return left > 0 ? String.valueOf(left) : "false";
    }

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or a plain day "yyyy-MM-dd". */
    static Date parse(String date) {
        // Text longer than FORMAT cannot match any prefix of it, so it is refused here.
        if (date == null || date.length() > FORMAT.length()) {
            return null;
        }
        try {
            // The pattern is cut to the text's length. A 16-character text uses "yyyy-MM-dd HH:mm"
            // and a 10-character one "yyyy-MM-dd". Other lengths cut a field short.
            return new SimpleDateFormat(FORMAT.substring(0, date.length()), Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
