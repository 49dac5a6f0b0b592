/*
 * A coupon as Gson reads it from reply data; the fields match the server's names and have only
 * getters.
 */
package com.ralnevio.mindashenghuoquan.data;

import java.io.Serializable;

/**
 * One coupon. shoptype 1 is a takeaway shop, 0 a merchant.
 */
public class CouponBean implements Serializable {
    private int id;
    private String title;
    /**
     * money and required_money are kept as strings, so they must be parsed before amounts are
     * compared.
     */
    private String money;
    private String required_money;
    private String from_time;
    private String to_time;
    private int shopid;
    private int shoptype;
    private int prod_count;

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getMoney() { return money; }

    public String getRequired_money() { return required_money; }

    public String getFrom_time() { return from_time; }

    public String getTo_time() { return to_time; }

    public int getShopid() { return shopid; }

    public int getShoptype() { return shoptype; }

    public int getProd_count() { return prod_count; }
}
