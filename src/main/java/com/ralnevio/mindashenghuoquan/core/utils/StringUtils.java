package com.ralnevio.mindashenghuoquan.core.utils;

public class StringUtils {
    /** True for null, "" and blank text. */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Same as isNullOrEmpty: blank text counts as empty.
     */
    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }
}
