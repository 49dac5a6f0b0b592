/*
 * Wraps an Android CountDownTimer. Its tick and finish handlers read the TextView and callback
 * fields at call time, so setTextView and setCallBack may come before or after startTimer, and a
 * field still null is skipped.
 */
package com.ralnevio.mindashenghuoquan.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down from millis, showing the time left ("mm分ss秒") in its TextView, and tells its
 * callback the flag when done.
 */
public class MyCountTimer {
    private final CountDownTimer mTimer;
    private final String mFlag;
    private TextView mTextView;
    private CountTimerCallBack mCallBack;

    public interface CountTimerCallBack {
        void onFinish(String flag);
    }

    public MyCountTimer(long millis, long interval, String flag, int type) {
        mFlag = flag;
        mTimer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long left) {
                if (mTextView != null) {
                    // left / 60000 gives whole minutes and left / 1000 % 60 the seconds past them,
                    // so 125000 ms shows 02分05秒. Minutes are not capped at 59: 3700000 ms shows
                    // 61分40秒.
                    mTextView.setText(String.format("%02d分%02d秒", left / 60000, left / 1000 % 60));
                }
            }

            @Override
            public void onFinish() {
                if (mCallBack != null) {
                    mCallBack.onFinish(mFlag);
                }
            }
        };
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setCallBack(CountTimerCallBack callBack) {
        mCallBack = callBack;
    }

    public void startTimer() {
        mTimer.start();
    }

    public void cancelTimer() {
        mTimer.cancel();
    }
}
