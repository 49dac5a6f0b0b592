/*
 * Fixes DeliveryListFragment to order state 4; all loading and display happen there.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

/**
 * 功能:配送专区--已完成
 */
public class DeliveryEndFragment extends DeliveryListFragment {
    public DeliveryEndFragment() {
        super(4);
    }
}
