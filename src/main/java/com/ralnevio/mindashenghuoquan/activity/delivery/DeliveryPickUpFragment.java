/*
 * Fixes DeliveryListFragment to order state 2; all loading and display happen there.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

/**
 * 功能:配送专区--已取件
 */
public class DeliveryPickUpFragment extends DeliveryListFragment {
    public DeliveryPickUpFragment() {
        super(2);
    }
}
