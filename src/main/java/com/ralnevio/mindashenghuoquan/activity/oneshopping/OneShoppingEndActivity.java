/*
 * Lists ended lottery terms. request calls OneShoppingRequestHelper.getOneShoppingEndList, and
 * lines turns the returned list into one "name 第N期 获奖者:winner" line per term, in list order.
 */
package com.ralnevio.mindashenghuoquan.activity.oneshopping;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.data.helper.OneShoppingRequestHelper;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingEndBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every ended term with its winner.
 */
public class OneShoppingEndActivity extends BaseTextListActivity {
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("最新揭晓");
    }

    @Override
    protected void request() {
        OneShoppingRequestHelper.getOneShoppingEndList(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> lines(Object obj) {
        List<String> lines = new ArrayList<>();
        // The cast is unchecked, so a list holding other types fails only inside this loop; an
        // empty list gives no lines.
        for (OneShoppingEndBean term : (List<OneShoppingEndBean>) obj) {
            lines.add(term.name + " 第" + term.term_id + "期 获奖者:" + term.winner);
        }
        return lines;
    }
}
