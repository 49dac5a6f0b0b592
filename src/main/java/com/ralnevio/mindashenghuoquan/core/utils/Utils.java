/*
 * Locale.US keeps the decimal separator a dot whatever the device language.
 */
package com.ralnevio.mindashenghuoquan.core.utils;

import java.util.Locale;

public class Utils {
    /** Two decimals: 3.5 gives "3.50". */
    public static String formatMoney(float money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
