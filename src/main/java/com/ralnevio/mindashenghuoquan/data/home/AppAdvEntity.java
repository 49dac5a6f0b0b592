package com.ralnevio.mindashenghuoquan.data.home;

/**
 * An ad: the picture it shows.
 */
public class AppAdvEntity {
    public String pic;
}
