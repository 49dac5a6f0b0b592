package com.ralnevio.mindashenghuoquan.data.helper;

import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.base.HttpRequest;

/**
 * Errand order requests. Parameters follow the URL as name, value pairs.
 */
public class OrderRequestHelper {
    /** Cancels an order no courier has taken; replies 4613, its msg a JSON holding order_desc. */
    public static void cancelOrder(BaseActivity activity, String userId, String orderId) {
        HttpRequest.post(activity, 4613, "runner/order/cancel", null, "user_id", userId, "order_id", orderId);
    }
}
