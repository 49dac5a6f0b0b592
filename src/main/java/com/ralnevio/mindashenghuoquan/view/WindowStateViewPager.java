/*
 * A ViewPager with nothing added, usable in a layout file through its two-argument constructor.
 */
package com.ralnevio.mindashenghuoquan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class WindowStateViewPager extends ViewPager {
    public WindowStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
