/*
 * Shows one tab of the user's coupons as a paged pull-to-refresh list, and mCouponType picks which
 * tab. Every request goes through getCouponThread with the current mPage. pullDown resets mPage to
 * 0 first, while load-more reuses the page that setData advanced after a full page. Responses
 * arrive in dispatchNetResponse, which fills the shared mCouponsList that the adapter displays.
 * The first load waits until the tab is visible: it starts in initView if the tab is already
 * visible, otherwise in setUserVisibleHint.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.adapter.CouponsAdapter;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarFragment;
import com.ralnevio.mindashenghuoquan.data.CouponBean;
import com.ralnevio.mindashenghuoquan.data.CouponsBean;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.data.helper.MineRemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:优惠券--已使用
 */

public class CouponUsedFragment extends BaseTitleBarFragment {
    private View mView;
    private AutoRefreshLayout mAutoRefreshLayout;
    private CouponsAdapter mCouponAdapter;
    /**
     * Backing list handed to the adapter in initView. It is cleared and appended in place, never
     * replaced, so the adapter always sees the current items.
     */
    private List<CouponBean> mCouponsList;
    /**
     * Zero-based page to request next. pullDown resets it, and only setData advances it.
     */
    private int mPage;
    private LoginBean mLoginBean;
    /**
     * Set when the view is built while the tab is hidden, so setUserVisibleHint knows to run the
     * postponed first load once.
     */
    private boolean isLoadData = false;
    private String shopId;
    /** The tab's coupon type: 1 used, 2 expired. */
    protected int mCouponType = 1;

    /**
     * Reads the saved login once and caches it; with no saved login the user id is sent as an
     * empty string. The page is sent as text, so mPage 2 becomes "2".
     */
    final void getCouponThread() {
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        MineRemoteRequestHelper.getCouponList(this, mLoginBean != null ?
                        mLoginBean.id : "", String.valueOf(mCouponType)
                , mPage + "", shopId);
    }

    private void initView() {
        mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.lv_order);
        mCouponsList = new ArrayList<>();
        mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, mCouponType,false);
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(mCouponAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getCouponThread();
            }
        });

        // A tab that is already visible loads now; otherwise loading is postponed to
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            loading();
            pullDown();
            isLoadData = false;
        } else {
            isLoadData = true;
        }
    }

    final void pullDown() {
        mPage = 0;
        getCouponThread();
    }

    /**
     * A page of 10 or more items means more may follow. Example: page 0 returns 10 coupons, so the
     * list is replaced, mPage becomes 1 and load-more shows. A later load-more asks for page 1; if
     * it returns 4, they are appended, no-more shows and mPage stays 1.
     */
    private void setData(CouponsBean couponsBean) {
        if (mPage == 0) {
            mCouponsList.clear();
        }

        List<CouponBean> list = couponsBean.getList();
        if (list != null) {
            if (list.size() > 0) {
                mCouponsList.addAll(list);
            } else {
                // An empty page, like a null list below, shows the no-data state for the current
                // page index.
                loadNodata(mPage);
            }
            if (list.size() >= 10) {
                mPage += 1;
                mAutoRefreshLayout.showLoadMore();
            } else {
                mAutoRefreshLayout.showNoMore();
            }
        } else {
            loadNodata(mPage);
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int requestCode, String responseBody, Object model) {
        // These resets run for every response before the branches, which may then replace the
        // success state with a no-data or failure view.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (requestCode) {
            // coupon list request
            case 4865:
                // Only a CouponsBean model reaches setData; any other model with this code counts
                // as no data.
                if ("500".equals(responseCode)) {
                    if (model != null && model instanceof CouponsBean) {
                        setData((CouponsBean) model);
                    } else {
                        loadNodata(mPage);
                        mAutoRefreshLayout.showNoMore();
                    }
                } else if ("-1".equals(responseCode)) {
                    loadFailure(mPage);
                    mAutoRefreshLayout.showLoadMoreFailure();
                } else {
                    // For any other code, the first page shows the model's text as the no-data
                    // message when a model is present. Later pages only mark load-more as failed
                    // and keep the items already loaded.
                    if (mPage == 0) {
                        if (model != null) {
                            loadNodata(model.toString());
                        } else {
                            loadNodata(mPage);
                        }
                    } else {
                        mAutoRefreshLayout.showLoadMoreFailure();
                    }
                }
                break;
        }
    }


    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = setContentView(layoutInflater, viewGroup, R.layout.fragment_coupon_tab);
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the postponed load only once, and only if initView postponed it.
        if (isVisibleToUser && isLoadData) {
            loading();
            pullDown();
            isLoadData = false;
        }
    }
}
