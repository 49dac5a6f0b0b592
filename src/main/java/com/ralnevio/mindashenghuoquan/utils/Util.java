package com.ralnevio.mindashenghuoquan.utils;

import java.util.Locale;

public class Util {
    /**
     * Great-circle distance between two points, longitude first: under 1 km in metres ("850m"),
     * else in kilometres with one decimal ("1.2km").
     */
    public static String getDistance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine with an earth radius of 6371000 m. One degree of latitude shows as "111.2km".
        double metres = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        if (metres < 1000) {
            // The test is on the unrounded value, so 999.6 m shows as "1000m".
            return Math.round(metres) + "m";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }

    /** Minutes as "1小时35分钟" or "35分钟"; any other text as it is. */
    public static String formatLeftTime(String minutes) {
        // Signed or non-digit text such as "-5" or "超时" is returned as it is.
        if (!minutes.matches("\\d+")) {
            return minutes;
        }
        int m = Integer.parseInt(minutes);
        // 95 gives "1小时35分钟" and 60 gives "1小时0分钟".
        return (m >= 60 ? m / 60 + "小时" : "") + m % 60 + "分钟";
    }

    /** HTML of a label followed by text in the colour. */
    public static String formatColorText(String label, String text, int color) {
        // Alpha is dropped: 0xFFFF0000 gives #FF0000.
        return label + "<font color='" + String.format("#%06X", color & 0xFFFFFF) + "'>" + text + "</font>";
    }

    /** A badge count: "99+" above 99. */
    public static String formatCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
