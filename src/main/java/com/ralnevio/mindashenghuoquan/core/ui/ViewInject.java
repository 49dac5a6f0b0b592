/*
 * Shows a toast through ToastUtils, using the application instance as context, so no screen is
 * needed.
 */
package com.ralnevio.mindashenghuoquan.core.ui;

import com.ralnevio.mindashenghuoquan.base.BaseApplication;
import com.ralnevio.mindashenghuoquan.utils.ToastUtils;

public class ViewInject {
    public static void toast(String msg) {
        ToastUtils.showToast(BaseApplication.getInstance(), msg);
    }
}
