package com.ralnevio.mindashenghuoquan.activity;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for a tenant's map (a renderer): lists the user (extras KEY_LAT_0/KEY_LNG_0) and the route
 * from KEY_LAT_1/KEY_LNG_1 to KEY_LAT_2/KEY_LNG_2.
 */
public class BBGMapPointActivity extends MapPointActivity {
    @Override
    protected List<String> lines(Object obj) {
        // Any missing extra prints as the text null, since Java string concatenation renders a
        // null String that way.
        return Arrays.asList("我的位置 (" + getIntent().getStringExtra("KEY_LAT_0") + ", " + getIntent().getStringExtra("KEY_LNG_0") + ")",
                "起点 (" + getIntent().getStringExtra("KEY_LAT_1") + ", " + getIntent().getStringExtra("KEY_LNG_1") + ")",
                "终点 (" + getIntent().getStringExtra("KEY_LAT_2") + ", " + getIntent().getStringExtra("KEY_LNG_2") + ")");
    }
}
