package com.ralnevio.mindashenghuoquan.listener;

/**
 * Told the coupon counts when the unused list loads.
 */
public interface CouponNumberInterface {
    /**
     * Both counts arrive as text, so parse them before any arithmetic.
     */
    void onCouponNumberListener(String number_used, String number_unused);
}
