/*
 * Each method posts one request through HttpRequest for the calling activity, passing a request
 * code, a path, the type its reply should be parsed into, and name-value pairs of form fields,
 * with numbers turned into strings. Per the method comments, each reply comes back under its code.
 * getMerchant and getTakeAwayShop both reply under 4118 but with different types, so a receiver
 * handling that code has to know which of the two it sent.
 */
package com.ralnevio.mindashenghuoquan.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.base.HttpRequest;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.data.home.AppRecommendedShopEntity;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeAwayOutShopBean;

import java.util.List;

public class RemoteRequestHelper {
    /** Logs in by phone and password; replies 4097 with a LoginBean. */
    public static void login(BaseActivity activity, String phone, String password) {
        HttpRequest.post(activity, 4097, "user/login", LoginBean.class, "phone", phone, "password", password);
    }

    /** One page (10 a page, from 0) of recommended shops of a type; replies 4117. */
    public static void getRCShopList(BaseActivity activity, int type, int page, boolean showDialog) {
        // Only this request can open the progress dialog, and only when the caller asks; nothing
        // in this class closes it.
        if (showDialog) {
            activity.showProgressDialog();
        }
        // The anonymous TypeToken subclass keeps the List element type, which erasure would
        // otherwise lose, so the reply can be parsed as a list of shops.
        HttpRequest.post(activity, 4117, "shop/recommend", new TypeToken<List<AppRecommendedShopEntity>>() {
        }.getType(), "type", String.valueOf(type), "page", String.valueOf(page));
    }

    /** One merchant; replies 4118. */
    public static void getMerchant(BaseActivity activity, String merchantId) {
        HttpRequest.post(activity, 4118, "shop/merchant", AppRecommendedShopEntity.class, "id", merchantId);
    }

    /** One takeaway shop; replies 4118. */
    public static void getTakeAwayShop(BaseActivity activity, int shopId) {
        HttpRequest.post(activity, 4118, "shop/takeaway", TakeAwayOutShopBean.class, "id", String.valueOf(shopId));
    }
}
