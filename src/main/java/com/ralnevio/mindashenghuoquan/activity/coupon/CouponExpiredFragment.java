/*
 * Reuses CouponUsedFragment unchanged, except that its constructor sets mCouponType to 2.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

/**
 * 功能:优惠券--已过期
 */
public class CouponExpiredFragment extends CouponUsedFragment {
    public CouponExpiredFragment() {
        mCouponType = 2;
    }
}
