package com.ralnevio.mindashenghuoquan.data.takeaway;

/**
 * What finishing an order gave the user: coupons, points, experience, and money for a first order.
 */
public class TakeOrderStatusBean {
    public int coupon_count;
    public String coupon_money;
    public int add_jifen;
    public int add_empiric;
    /**
     * add_money is a double while coupon_money is text, so each needs its own formatting.
     */
    public double add_money;
    public String finish_time;
}
