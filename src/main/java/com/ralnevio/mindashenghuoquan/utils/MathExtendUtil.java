package com.ralnevio.mindashenghuoquan.utils;

import java.math.BigDecimal;

public class MathExtendUtil {
    /** A money text with two decimals: "5" gives "5.00". */
    public static String formatMoney(String money) {
        // Rounds half-up at the third decimal: "2.345" gives "2.35". Null or non-numeric text
        // throws.
        return new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
