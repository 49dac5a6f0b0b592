/*
 * Shared base of the courier-order tabs, each subclass fixing one state number. Creating the view
 * sets up a RecyclerView adapter over mOrders and requests page 0; pull-down resets to page 0, and
 * load-more asks for mPage. Every reply comes through dispatchNetResponse, which stops the
 * refresh, passes the five counts to a DeliveryNumCallBack activity, and replaces or extends
 * mOrders.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarFragment;
import com.ralnevio.mindashenghuoquan.callback.DeliveryNumCallBack;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.data.delivery.DeliveryOrdersBean;
import com.ralnevio.mindashenghuoquan.data.delivery.RunnerOrderBean;
import com.ralnevio.mindashenghuoquan.data.helper.DeliveryHelper;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in courier's errand orders in one state, 10 a page; each reply's counts go to the
 * activity's DeliveryNumCallBack. A tap on an order opens its detail.
 */
abstract class DeliveryListFragment extends BaseTitleBarFragment {
    /**
     * Sent unchanged with every request and set once by the subclass constructor.
     */
    private final int mState;
    /**
     * The adapter's backing list: replaced by a page-0 reply and appended to by later pages.
     */
    private final List<RunnerOrderBean> mOrders = new ArrayList<>();
    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Page to request next; it advances only after a full page arrives, so a failed load-more
     * retries the same page.
     */
    private int mPage;

    DeliveryListFragment(int state) {
        mState = state;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = setContentView(inflater, container, R.layout.fragment_coupon_tab);
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.lv_order);
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
                row.setBackgroundResource(R.color.white);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // final so the click listener captures this row's order; the listener is set again
                // on each bind, so a recycled row opens its current order.
                final RunnerOrderBean order = mOrders.get(position);
                ((TextView) holder.itemView).setText(order.getOrderNo() + " " + order.getGoodsName() + " ¥" + order.getTotalFee()
                        + "\n" + order.getFaddress() + " → " + order.getTaddress());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RunErrandsOrderDetailsActivity.launcher(mActivity, order);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mOrders.size();
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                load();
            }
        });
        loading();
        pullDown();
        return view;
    }

    /** The counts of this tab's list changed: reload it, now or when its view is made. */
    public void isDataChange() {
        // Null until inflaterView runs, and the pullDown made there loads the current list.
        if (mAutoRefreshLayout != null) {
            pullDown();
        }
    }

    private void pullDown() {
        mPage = 0;
        load();
    }

    private void load() {
        // With no stored user an empty id is sent instead of failing here.
        LoginBean user = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        DeliveryHelper.getCourierOrders(this, user != null ? user.id : "", mState, mPage);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String body, Object obj) {
        // Runs for every reply, error or not, so the refresh indicator is always stopped.
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        // Any code but "500" is a failure: "-1" calls loadFailure, any other code on page 0 passes
        // the payload text to loadNodata, and load-more is marked failed either way.
        if (!"500".equals(code)) {
            if ("-1".equals(code)) {
                loadFailure(mPage);
            } else if (mPage == 0) {
                loadNodata(String.valueOf(obj));
            }
            mAutoRefreshLayout.loadMoreFailure();
            return;
        }
        DeliveryOrdersBean orders = (DeliveryOrdersBean) obj;
        // counts needs at least five entries: with {a,b,c,d,e} the first callback gets a..d and
        // the second gets b..e.
        int[] n = orders.counts;
        if (mActivity instanceof DeliveryNumCallBack) {
            ((DeliveryNumCallBack) mActivity).onDeliveryNumListener(n[0], n[1], n[2], n[3]);
            ((DeliveryNumCallBack) mActivity).onDeliveryDataChangeListener(n[1], n[2], n[3], n[4]);
        }
        // Page 0 is a fresh load, so earlier rows are dropped before the new ones are added.
        if (mPage == 0) {
            mOrders.clear();
        }
        mOrders.addAll(orders.list);
        if (mOrders.isEmpty()) {
            // Only a list that is empty after merging calls loadNodata(0); an empty later page
            // keeps the existing rows.
            loadNodata(0);
        }
        // 10 is the page size: 10 rows move mPage from 0 to 1 and allow load-more, while 7 rows
        // end paging with mPage unchanged.
        if (orders.list.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.loadMoreComplete();
        } else {
            mAutoRefreshLayout.noMoreData();
        }
        mAutoRefreshLayout.notifyDataChanged();
    }
}
