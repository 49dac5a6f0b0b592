package com.ralnevio.mindashenghuoquan.data.delivery;

import java.util.List;

/**
 * A page of a courier's errand orders in one state, with the courier's counts of every state:
 * waiting, taken, picked up, delivered, finished.
 */
public class DeliveryOrdersBean {
    public List<RunnerOrderBean> list;
    /**
     * Five counts in order: waiting, taken, picked up, delivered, finished.
     */
    public int[] counts;
}
