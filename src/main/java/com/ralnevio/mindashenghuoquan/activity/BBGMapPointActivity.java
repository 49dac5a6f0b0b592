package com.ralnevio.mindashenghuoquan.activity;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for a tenant's map (a renderer): lists the two points of extras KEY_LAT_1/KEY_LNG_1 and
 * KEY_LAT_2/KEY_LNG_2.
 */
public class BBGMapPointActivity extends MapPointActivity {
    @Override
    protected List<String> lines(Object obj) {
        return Arrays.asList("起点 (" + getIntent().getStringExtra("KEY_LAT_1") + ", " + getIntent().getStringExtra("KEY_LNG_1") + ")",
                "终点 (" + getIntent().getStringExtra("KEY_LAT_2") + ", " + getIntent().getStringExtra("KEY_LNG_2") + ")");
    }
}
