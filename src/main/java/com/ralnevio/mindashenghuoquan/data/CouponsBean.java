package com.ralnevio.mindashenghuoquan.data;

import java.util.List;

/**
 * A page of coupons; cnt3 is the user's count of unused coupons.
 */
public class CouponsBean {
    private List<CouponBean> list;
    /**
     * Kept as the server's text; parse it before counting.
     */
    private String cnt3;

    public List<CouponBean> getList() { return list; }

    public String getCnt3() { return cnt3; }
}
