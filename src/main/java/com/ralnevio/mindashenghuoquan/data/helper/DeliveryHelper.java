package com.ralnevio.mindashenghuoquan.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarFragment;
import com.ralnevio.mindashenghuoquan.base.HttpRequest;
import com.ralnevio.mindashenghuoquan.data.delivery.DeliveryOrdersBean;
import com.ralnevio.mindashenghuoquan.data.delivery.RunnerOrderBean;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeOrderStatusBean;

import java.util.Map;

public class DeliveryHelper {
    /** A page (10 a page) of the courier's orders in a state, 0 waiting to 4 finished; replies 20504. */
    public static void getCourierOrders(BaseTitleBarFragment fragment, String userId, int state, int page) {
        // state and page are sent as text; page 0 is the one the load methods treat as the first
        // page.
        HttpRequest.post(fragment, 20504, "runner/courier/orders", DeliveryOrdersBean.class, "user_id", userId,
                "state", String.valueOf(state), "page", String.valueOf(page));
    }

    /** The courier's details, label to value; replies 20505. */
    public static void getCourierInfo(BaseActivity activity, String userId) {
        // A TypeToken keeps the map's key and value types for Gson.
        HttpRequest.post(activity, 20505, "runner/courier/info", new TypeToken<Map<String, String>>() {
        }.getType(), "user_id", userId);
    }

    /** One errand order of the user; replies 20503. */
    public static void getRunnerOrderDetail(BaseActivity activity, String userId, String orderId, int type) {
        // type is sent as text, as given.
        HttpRequest.post(activity, 20503, "runner/order/detail", RunnerOrderBean.class, "user_id", userId,
                "order_id", orderId, "type", String.valueOf(type));
    }

    /** Sets an order's status (6: the user confirms receipt); replies 4611 with the rewards. */
    public static void updateRunnerOrderStatus(BaseActivity activity, String userId, String orderId, int status) {
        // The reply code is all that tells replies apart, so two requests in flight with one code
        // cannot be matched.
        HttpRequest.post(activity, 4611, "runner/order/status", TakeOrderStatusBean.class, "user_id", userId,
                "order_id", orderId, "status", String.valueOf(status));
    }

    /** Records the pay way of an order and whether it was paid; replies 4612 with the order. */
    public static void payRunnerOrder(BaseActivity activity, String userId, String orderId, String payWay, boolean paid) {
        // paid goes as "1" or "0".
        HttpRequest.post(activity, 4612, "runner/order/pay", RunnerOrderBean.class, "user_id", userId,
                "order_id", orderId, "pay_way", payWay, "paid", paid ? "1" : "0");
    }
}
