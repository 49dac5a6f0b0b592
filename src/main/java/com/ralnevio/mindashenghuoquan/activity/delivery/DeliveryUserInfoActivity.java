/*
 * Fetches a courier's details for the id passed through launcher and lists each returned field as
 * "key: value".
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import android.content.Context;
import android.content.Intent;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.data.helper.DeliveryHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A courier's details from the server.
 */
public class DeliveryUserInfoActivity extends BaseTextListActivity {
    public static void launcher(Context context, String userId) {
        // The id travels as extra "userid", which request() reads back.
        context.startActivity(new Intent(context, DeliveryUserInfoActivity.class).putExtra("userid", userId));
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("我的信息");
    }

    @Override
    protected void request() {
        DeliveryHelper.getCourierInfo(this, getIntent().getStringExtra("userid"));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> lines(Object obj) {
        List<String> lines = new ArrayList<>();
        // obj must be a Map of strings, and lines follow the map's iteration order; for example
        // {"city": "X"} gives "city: X".
        for (Map.Entry<String, String> field : ((Map<String, String>) obj).entrySet()) {
            lines.add(field.getKey() + ": " + field.getValue());
        }
        return lines;
    }
}
