package com.ralnevio.mindashenghuoquan.utils;

public class ResourceFormat {
    /** Fills a resource text's %s placeholders. */
    public static String format(String text, String... args) {
        // The cast passes args as separate values: "%s of %s" with "3" and "10" gives "3 of 10".
        return String.format(text, (Object[]) args);
    }
}
