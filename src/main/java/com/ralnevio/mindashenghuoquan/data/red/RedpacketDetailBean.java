/*
 * Holds a red packet as parsed from the detail reply and from each entry of the user's own list,
 * with the private fields filled by name and read only through the getters. The same type serves
 * both requests, so a field one reply leaves out stays null or zero.
 */
package com.ralnevio.mindashenghuoquan.data.red;

import java.util.List;

/**
 * A red packet as one user sees it: amounts and counts are number strings, getlist is the first
 * page of its takers.
 */
public class RedpacketDetailBean {
    private String id;
    private String title;
    private String description;
    private String logo;
    private String picture;
    private String url;
    private String company_id;
    private int company_type;
    private int prod_count;
    /**
     * Filled in the list of packets the user took, with the amount this user took from that
     * packet.
     */
    private String my_money;
    private String total_money;
    private String actual_count;
    private String total_count;
    /**
     * Only the first page; later pages come from the takers request, 30 a page, as
     * GetRedPacketPepoleBean lists.
     */
    private List<GetRedPacketPepoleBean> getlist;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getLogo() { return logo; }

    public String getPicture() { return picture; }

    public String getUrl() { return url; }

    public String getCompany_id() { return company_id; }

    public int getCompany_type() { return company_type; }

    public int getProd_count() { return prod_count; }

    public String getMy_money() { return my_money; }

    public String getTotal_money() { return total_money; }

    public String getActual_count() { return actual_count; }

    public String getTotal_count() { return total_count; }

    public List<GetRedPacketPepoleBean> getGetlist() { return getlist; }
}
