package com.ralnevio.mindashenghuoquan.callback;

import com.ralnevio.mindashenghuoquan.data.Menu.OMenuItem;

/**
 * Told of a tap on a menu item; true when it handled the tap itself.
 */
public interface MenuItemClickCallBack {
    /**
     * Return true when the tap needs no further handling.
     */
    boolean onMenuItemClick(OMenuItem menuItem, int position);
}
