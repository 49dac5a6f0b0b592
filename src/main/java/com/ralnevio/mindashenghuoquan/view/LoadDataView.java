/*
 * A white overlay with a spinner and a message, hidden until first used. showLoading, showFailure
 * and showNoData all go through show, which sets the failure flag, the spinner and the text and
 * makes the view visible; showSuccess clears the flag and hides the view. The click listener
 * covers the whole view and calls retry only while the flag is set, so taps during loading or on
 * the no-data view do nothing.
 */
package com.ralnevio.mindashenghuoquan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;

/**
 * Covers a screen while it loads, fails or has nothing to show; hidden on success. A tap on the
 * failure view calls the retry callback.
 */
public class LoadDataView extends LinearLayout {
    private final ProgressBar mProgressBar;
    private final TextView mMessageTv;
    /**
     * True only while the failure view is showing; it alone decides whether a tap retries.
     */
    private boolean mFailure;
    private FarlureClickCallBack mFarlureClickCallBack;

    public interface FarlureClickCallBack {
        void onRetry();
    }

    public LoadDataView(Context context) {
        this(context, null);
    }

    public LoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar);
        mMessageTv = new TextView(context);
        mMessageTv.setTextColor(Color.DKGRAY);
        mMessageTv.setGravity(Gravity.CENTER);
        addView(mMessageTv);
        // The listener makes the whole overlay clickable, so a tap anywhere counts and touches do
        // not reach the views underneath while it shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFailure && mFarlureClickCallBack != null) {
                    mFarlureClickCallBack.onRetry();
                }
            }
        });
        // Hidden until one of the show methods runs.
        setVisibility(GONE);
    }

    public void setmFarlureClickCallBack(FarlureClickCallBack callBack) {
        mFarlureClickCallBack = callBack;
    }

    public void showLoading() {
        show(true, getContext().getString(R.string.loading), false);
    }

    public void showSuccess() {
        mFailure = false;
        setVisibility(GONE);
    }

    public void showFailure() {
        show(false, getContext().getString(R.string.load_failure), true);
    }

    public void showNoData() {
        showNoData(getContext().getString(R.string.load_no_data));
    }

    public void showNoData(String msg) {
        show(false, msg, false);
    }

    private void show(boolean progress, String msg, boolean failure) {
        // The flag is set in the same call that changes the text, so a tap always acts on the
        // state that is on screen.
        mFailure = failure;
        mProgressBar.setVisibility(progress ? VISIBLE : GONE);
        mMessageTv.setText(msg);
        setVisibility(VISIBLE);
    }
}
