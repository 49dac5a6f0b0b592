/*
 * Fixes DeliveryListFragment to order state 3; all loading and display happen there.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

/**
 * 功能:配送专区--已送达
 */
public class DeliveryReachFragment extends DeliveryListFragment {
    public DeliveryReachFragment() {
        super(3);
    }
}
