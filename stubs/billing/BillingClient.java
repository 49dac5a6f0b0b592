/*
 * STAND-IN for the payment SDKs (Alipay, WeChat Pay, Stripe), which can't be had here. It takes no
 * money: every payment answers unpaid, unless a test's own call has marked that order paid.
 */
package billing;

import java.util.HashSet;
import java.util.Set;

public final class BillingClient {
    private static final Set<String> PAID = new HashSet<>();

    /** For tests only: the next payments of this order answer paid. */
    public static void markPaid(String orderNo) {
        PAID.add(orderNo);
    }

    /** Pays an order's amount the given way; true when it was paid. */
    public static boolean pay(String payWay, String orderNo, double amount) {
        return PAID.contains(orderNo);
    }
}
