/*
 * One ad as parsed from a reply; pic is the image its banner page loads.
 */
package com.ralnevio.mindashenghuoquan.data.home;

public class AppAdvEntity {
    public String pic;
}
