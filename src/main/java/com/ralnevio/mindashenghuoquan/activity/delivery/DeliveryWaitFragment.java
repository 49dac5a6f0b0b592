/*
 * Fixes DeliveryListFragment to order state 0; all loading and display happen there.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

/**
 * 功能:配送专区--待接单
 */
public class DeliveryWaitFragment extends DeliveryListFragment {
    public DeliveryWaitFragment() {
        super(0);
    }
}
