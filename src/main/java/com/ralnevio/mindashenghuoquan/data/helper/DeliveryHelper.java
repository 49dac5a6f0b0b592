package com.ralnevio.mindashenghuoquan.data.helper;

import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.base.HttpRequest;
import com.ralnevio.mindashenghuoquan.data.delivery.RunnerOrderBean;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeOrderStatusBean;

public class DeliveryHelper {
    /** One errand order of the user; replies 20503. */
    public static void getRunnerOrderDetail(BaseActivity activity, String userId, String orderId, int type) {
        HttpRequest.post(activity, 20503, "runner/order/detail", RunnerOrderBean.class, "user_id", userId,
                "order_id", orderId, "type", String.valueOf(type));
    }

    /** Sets an order's status (6: the user confirms receipt); replies 4611 with the rewards. */
    public static void updateRunnerOrderStatus(BaseActivity activity, String userId, String orderId, int status) {
        HttpRequest.post(activity, 4611, "runner/order/status", TakeOrderStatusBean.class, "user_id", userId,
                "order_id", orderId, "status", String.valueOf(status));
    }

    /** Records the pay way of an order and whether it was paid; replies 4612 with the order. */
    public static void payRunnerOrder(BaseActivity activity, String userId, String orderId, String payWay, boolean paid) {
        HttpRequest.post(activity, 4612, "runner/order/pay", RunnerOrderBean.class, "user_id", userId,
                "order_id", orderId, "pay_way", payWay, "paid", paid ? "1" : "0");
    }
}
