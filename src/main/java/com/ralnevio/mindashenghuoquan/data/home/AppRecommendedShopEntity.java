package com.ralnevio.mindashenghuoquan.data.home;

/**
 * One recommended shop as the list row shows it.
 */
public class AppRecommendedShopEntity {
    public int id;
    public String name;
    public String logo;
    public String address;
    public double latitude;
    public double longitude;
}
