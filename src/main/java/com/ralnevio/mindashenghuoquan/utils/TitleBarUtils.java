/*
 * Both public methods set the title text and make the back view finish the activity. They must run
 * after setContentView with a layout holding title_bar_title and title_bar_back, or findViewById
 * returns null.
 */
package com.ralnevio.mindashenghuoquan.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;

/**
 * Title text and back arrow of a layout that includes layout/title_bar.
 */
public class TitleBarUtils {
    public static void initCouponTitleBar(Activity activity) {
        init(activity, "选择优惠券");
    }

    public static void setMineCouponTitleBar(Activity activity) {
        init(activity, "我的优惠券");
    }

    private static void init(final Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.title_bar_title)).setText(title);
        activity.findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
