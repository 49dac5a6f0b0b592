/*
 * Starts activities from a Context. The takeaway-shop methods open TakeAwayShopActivity with the
 * shop's id under SHOP_ID, and startActivity opens any class with an empty intent.
 */
package com.ralnevio.mindashenghuoquan.utils;

import android.content.Context;
import android.content.Intent;

import com.ralnevio.mindashenghuoquan.activity.takeaway.TakeAwayShopActivity;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeAwayOutShopBean;

public class IntentUtils {
    /** Opens the takeaway shop screen of the shop. */
    public static void startTakeAwayShop(Context context, TakeAwayOutShopBean shop, int prodCount, int flag) {
        Intent intent = new Intent(context, TakeAwayShopActivity.class);
        // shop must not be null, because its id is read here; the id is the only extra the intent
        // carries.
        intent.putExtra(TakeAwayShopActivity.SHOP_ID, shop.id);
        context.startActivity(intent);
    }

    /**
     * Does the same as startTakeAwayShop.
     */
    public static void toTakeAwayShop(Context context, TakeAwayOutShopBean shop, int prodCount, int flag) {
        startTakeAwayShop(context, shop, prodCount, flag);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
