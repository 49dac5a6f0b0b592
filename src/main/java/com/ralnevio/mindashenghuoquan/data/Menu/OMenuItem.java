package com.ralnevio.mindashenghuoquan.data.Menu;

/**
 * An item of the top menu.
 */
public class OMenuItem {
    public String title;

    public OMenuItem(String title) {
        this.title = title;
    }
}
