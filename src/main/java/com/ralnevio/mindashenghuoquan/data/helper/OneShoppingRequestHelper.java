package com.ralnevio.mindashenghuoquan.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.base.HttpRequest;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingIndexBean;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingOpenBean;

import java.util.List;

public class OneShoppingRequestHelper {
    /** Shares a tap on "add" puts in the cart. */
    public static final int DEFAULT_BUYCOUNT = 1;

    /**
     * The index, page (10 open terms a page) in order 1 newest, 2 recommended, 3 ending soon,
     * 4 price up, 5 price down; openOnly 1 asks for the open terms alone. Replies 86041.
     */
    public static void getOneYuanIndex(BaseActivity activity, int page, int orderType, int openOnly) {
        // orderType and openOnly are sent as given, so a value outside the listed ones reaches the
        // server as it is.
        HttpRequest.post(activity, 86041, "oneshopping/index", OneShoppingIndexBean.class, "page", String.valueOf(page),
                "order_type", String.valueOf(orderType), "open_only", String.valueOf(openOnly));
    }

    /** Adds count shares of a term to the user's cart; replies 5383. */
    public static void getOneShoppingAddCart(BaseActivity activity, String userId, int id, int termId, String count) {
        // count is sent as given; DEFAULT_BUYCOUNT is the count for one tap.
        HttpRequest.post(activity, 5383, "oneshopping/cart/add", null, "user_id", userId, "id", String.valueOf(id),
                "term_id", String.valueOf(termId), "count", count);
    }

    /** The user's cart; replies 5384 with its terms and their counts. */
    public static void getOneShoppingCart(BaseActivity activity, String userId) {
        // A TypeToken keeps the list's element type for Gson.
        HttpRequest.post(activity, 5384, "oneshopping/cart", new TypeToken<List<OneShoppingOpenBean>>() {
        }.getType(), "user_id", userId);
    }

    /** One ended term with its winner; replies 5385. */
    public static void getOneShoppingDetail(BaseActivity activity, int id, int termId) {
        HttpRequest.post(activity, 5385, "oneshopping/detail", OneShoppingEndBean.class, "id", String.valueOf(id),
                "term_id", String.valueOf(termId));
    }

    /** Every ended term; replies 5386. */
    public static void getOneShoppingEndList(BaseActivity activity) {
        // No parameters, so the form body is empty.
        HttpRequest.post(activity, 5386, "oneshopping/ended", new TypeToken<List<OneShoppingEndBean>>() {
        }.getType());
    }
}
