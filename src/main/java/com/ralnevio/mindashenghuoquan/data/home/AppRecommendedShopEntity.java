/*
 * A shop as parsed from the recommend and merchant replies, with its map position.
 */
package com.ralnevio.mindashenghuoquan.data.home;

public class AppRecommendedShopEntity {
    public int id;
    public String name;
    public String logo;
    public String address;
    public double latitude;
    public double longitude;
}
