/*
 * Lists the logged-in user's lottery cart. request sends the user's id to
 * OneShoppingRequestHelper.getOneShoppingCart, and lines renders each returned term as "name 第N期
 * xcount".
 */
package com.ralnevio.mindashenghuoquan.activity.oneshopping;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.data.helper.OneShoppingRequestHelper;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingOpenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's lottery cart.
 */
public class OneShoppingShopCartActivity extends BaseTextListActivity {
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("清单");
    }

    @Override
    protected void request() {
        // Needs a logged-in user: getLoginUser returns null otherwise, and reading .id from that
        // null throws NullPointerException before any request is sent.
        OneShoppingRequestHelper.getOneShoppingCart(this, mAppcation.getLoginUser().id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> lines(Object obj) {
        List<String> lines = new ArrayList<>();
        // The cast is unchecked; an empty cart yields an empty list of lines.
        for (OneShoppingOpenBean term : (List<OneShoppingOpenBean>) obj) {
            lines.add(term.name + " 第" + term.term_id + "期 x" + term.count);
        }
        return lines;
    }
}
