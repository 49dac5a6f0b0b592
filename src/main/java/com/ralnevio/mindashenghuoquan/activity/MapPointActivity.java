/*
 * Builds one text line per MapPoint from the intent for BaseTextListActivity and titles the
 * screen.
 */
package com.ralnevio.mindashenghuoquan.activity;

import com.ralnevio.mindashenghuoquan.base.BaseTextListActivity;
import com.ralnevio.mindashenghuoquan.data.MapPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a map (a renderer): lists the points of extra "csl.map.lbs.point.arr".
 */
public class MapPointActivity extends BaseTextListActivity {
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("地图");
    }

    @Override
    protected List<String> lines(Object obj) {
        List<String> lines = new ArrayList<>();
        // The extra must be present: getParcelableArrayListExtra returns null without it and the
        // loop cannot run.
        for (MapPoint point : getIntent().<MapPoint>getParcelableArrayListExtra("csl.map.lbs.point.arr")) {
            // Example: title "A", address null, lat 1.5, lng 2.5 gives "A (1.5, 2.5)"; a null
            // address drops its leading space too.
            lines.add(point.title + (point.address != null ? " " + point.address : "") + " (" + point.lat + ", " + point.lng + ")");
        }
        return lines;
    }
}
