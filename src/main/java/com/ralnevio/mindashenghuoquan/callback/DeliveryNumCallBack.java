package com.ralnevio.mindashenghuoquan.callback;

/**
 * Told the courier's order counts with each list reply: the badges, and the counts whose change
 * makes a tab reload.
 */
public interface DeliveryNumCallBack {
    /**
     * Counts of waiting, taken, picked up and delivered orders, for the badges.
     */
    void onDeliveryNumListener(int wait, int already, int pick, int reach);

    void onDeliveryDataChangeListener(int already, int pick, int reach, int end);
}
