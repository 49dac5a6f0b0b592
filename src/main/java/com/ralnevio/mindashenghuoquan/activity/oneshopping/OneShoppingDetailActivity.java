/*
 * Shows one ended lottery term as text lines. request sends the "id" and "term_id" extras to
 * OneShoppingRequestHelper.getOneShoppingDetail, and lines formats the returned OneShoppingEndBean
 * as name, term number, value, winner, lucky code and end time.
 */
package com.ralnevio.mindashenghuoquan.activity.oneshopping;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.data.helper.OneShoppingRequestHelper;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingEndBean;

import java.util.Arrays;
import java.util.List;

/**
 * One ended term (extras "id", "term_id") with its winner.
 */
public class OneShoppingDetailActivity extends BaseTextListActivity {
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("揭晓详情");
    }

    @Override
    protected void request() {
        // A missing extra is read as 0 and is still sent.
        OneShoppingRequestHelper.getOneShoppingDetail(this, getIntent().getIntExtra("id", 0),
                getIntent().getIntExtra("term_id", 0));
    }

    @Override
    protected List<String> lines(Object obj) {
        OneShoppingEndBean term = (OneShoppingEndBean) obj;
        // Concatenation prints a null field as "null", e.g. "获奖者:null".
        return Arrays.asList(term.name, "第" + term.term_id + "期", "价值:" + term.price + "元",
                "获奖者:" + term.winner, "幸运号码:" + term.lucky_code, "揭晓时间:" + term.end_time);
    }
}
