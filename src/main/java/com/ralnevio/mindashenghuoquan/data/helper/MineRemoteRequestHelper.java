package com.ralnevio.mindashenghuoquan.data.helper;

import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarFragment;
import com.ralnevio.mindashenghuoquan.base.HttpRequest;
import com.ralnevio.mindashenghuoquan.data.CouponsBean;

public class MineRemoteRequestHelper {
    /** The coupons the user (empty for a guest) can still claim, optionally of one shop; replies 4865. */
    public static void getCouponList(BaseActivity activity, int page, String userId, String shopId) {
        // Both coupon lists reply with 4865; a null shopId is sent as empty.
        HttpRequest.post(activity, 4865, "coupon/list", CouponsBean.class,
                "user_id", userId, "page", String.valueOf(page), "shop_id", shopId);
    }

    /** The user's coupons of a type: "3" unused, "2" expired, "1" used; replies 4865. */
    public static void getCouponList(BaseTitleBarFragment fragment, String userId, String type, String page, String shopId) {
        // type and page are sent as given; a null shopId is sent as empty.
        HttpRequest.post(fragment, 4865, "coupon/mine", CouponsBean.class,
                "user_id", userId, "type", type, "page", page, "shop_id", shopId);
    }

    /** Claims a coupon for the user; replies 4866. */
    public static void gantCouponList(BaseActivity activity, String userId, String couponId) {
        // No type: on success obj is null and only the code matters.
        HttpRequest.post(activity, 4866, "coupon/claim", null, "user_id", userId, "coupon_id", couponId);
    }
}
