/*
 * Gives a fragment the same loading overlay as the titled activities. setContentView puts the
 * layout in a new FrameLayout with a LoadDataView on top, and inflaterView returns that frame to
 * onCreateView. The load methods drive the overlay, and a retry shows loading and then calls
 * LoadingFarlureClickCallBack. HttpRequest delivers replies to dispatchNetResponse only while the
 * fragment is added.
 */
package com.ralnevio.mindashenghuoquan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnevio.mindashenghuoquan.core.manager.UserPreference;
import com.ralnevio.mindashenghuoquan.view.LoadDataView;

/**
 * A fragment whose layout has a LoadDataView laid over it; the load methods taking a page leave the
 * screen as it is for a page above 0.
 */
public abstract class BaseTitleBarFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected UserPreference mUserPreference;
    private LoadDataView mLoadDataView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context, host activity and user preference are set here, so they are null before
        // attach; setContentView needs mContext.
        mContext = context;
        mActivity = getActivity();
        mUserPreference = BaseApplication.getInstance().getUserPreference();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflaterView(inflater, container, savedInstanceState);
    }

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    public View setContentView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        FrameLayout root = new FrameLayout(mContext);
        inflater.inflate(layoutId, root, true);
        mLoadDataView = new LoadDataView(mContext);
        // The LoadDataView is added after the layout, so in the FrameLayout it draws over the
        // layout at full size.
        root.addView(mLoadDataView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onRetry() {
                loading();
                LoadingFarlureClickCallBack();
            }
        });
        return root;
    }

    public abstract void LoadingFarlureClickCallBack();

    public void loading() {
        mLoadDataView.showLoading();
    }

    public void loadSuccess() {
        mLoadDataView.showSuccess();
    }

    /**
     * Page 0 or below shows the no-data view; later pages keep what is already shown.
     */
    public void loadNodata(int page) {
        if (page <= 0) {
            mLoadDataView.showNoData();
        }
    }

    public void loadNodata(String msg) {
        mLoadDataView.showNoData(msg);
    }

    public void loadFailure(int page) {
        if (page <= 0) {
            mLoadDataView.showFailure();
        }
    }

    public void cancelProgressDialog() {
        // Only a BaseActivity host has a progress dialog to close; any other host is left alone.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).cancelProgressDialog();
        }
    }

    /** A reply of the request sent with requestCode; see HttpRequest. */
    protected void dispatchNetResponse(String code, int requestCode, String body, Object obj) {
    }
}
