/*
 * A menu entry that holds only the title it shows.
 */
package com.ralnevio.mindashenghuoquan.data.Menu;

public class OMenuItem {
    public String title;

    public OMenuItem(String title) {
        this.title = title;
    }
}
