package com.ralnevio.mindashenghuoquan.callback;

/**
 * Told when a dialog is confirmed.
 */
public interface DialogCallBack {
    void onConfirm();
}
