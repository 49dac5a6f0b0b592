/*
 * Reads the display metrics from the context's resources; getScreenHeight returns the height in
 * pixels, not dp.
 */
package com.ralnevio.mindashenghuoquan.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }
}
