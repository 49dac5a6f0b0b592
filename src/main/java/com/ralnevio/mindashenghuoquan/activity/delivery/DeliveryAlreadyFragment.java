/*
 * Fixes DeliveryListFragment to order state 1; all loading and display happen there.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

/**
 * 功能:配送专区--已接单
 */
public class DeliveryAlreadyFragment extends DeliveryListFragment {
    public DeliveryAlreadyFragment() {
        super(1);
    }
}
