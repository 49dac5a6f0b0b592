/*
 * Builds and shows an AlertDialog with a message and one confirm button whose click calls the
 * callback's onConfirm. The dialog comes back already shown, so the caller can dismiss it. There
 * is no cancel button, and closing it by back or an outside tap tells the callback nothing.
 */
package com.ralnevio.mindashenghuoquan.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralnevio.mindashenghuoquan.callback.DialogCallBack;

public class DialogUtils {
    public static class ComfirmDialog {
        /** Asks whether to call the number; confirming tells the callback. */
        public static Dialog showCallDialog(Context context, String phone, DialogCallBack callBack) {
            return show(context, "拨打电话 " + phone + "?", "拨打", callBack);
        }

        public static Dialog showTipDialog(Context context, String tip, DialogCallBack callBack) {
            return show(context, tip, "确定", callBack);
        }

        /**
         * callBack must not be null, since the click handler calls it without a check.
         */
        private static Dialog show(Context context, String message, String confirm, final DialogCallBack callBack) {
            return new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callBack.onConfirm();
                        }
                    }).show();
        }
    }
}
