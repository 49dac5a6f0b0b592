/*
 * Called with no arguments when the user confirms a dialog.
 */
package com.ralnevio.mindashenghuoquan.callback;

public interface DialogCallBack {
    void onConfirm();
}
