/*
 * Lists the user's coupons for a shop in pages and handles taps in one of two modes, set by the
 * IS_USE_COUPON argument. In selection mode, a tapped coupon that has started and whose required
 * amount does not exceed the goods amount goes back to the host activity as its result. Otherwise
 * a tap opens the coupon's shop. Loading waits until the fragment is visible: initView starts it
 * at once when the visible hint is set, or else sets isLoadData so setUserVisibleHint starts it
 * later. Replies pass through dispatchNetResponse to setData, which also reports the first page's
 * count through the host's CouponNumberInterface.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.find.FindMerchantMainActivity;
import com.ralnevio.mindashenghuoquan.adapter.CouponsAdapter;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarFragment;
import com.ralnevio.mindashenghuoquan.core.utils.StringUtils;
import com.ralnevio.mindashenghuoquan.data.CouponBean;
import com.ralnevio.mindashenghuoquan.data.CouponsBean;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.data.helper.MineRemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.mindashenghuoquan.listener.CouponNumberInterface;
import com.ralnevio.mindashenghuoquan.utils.DateUtils;
import com.ralnevio.mindashenghuoquan.utils.IntentUtils;
import com.ralnevio.mindashenghuoquan.utils.ResourceFormat;
import com.ralnevio.mindashenghuoquan.utils.ToastUtils;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 未失效的优惠卷
 */
public class CouponNoUseFragment extends BaseTitleBarFragment {
    /**
     * Argument keys, which CouponMyUseActivity also reads from its own intent.
     */
    public static final String IS_USE_COUPON = "used_coupon";
    public static final String SHOP_COUPONS_ID = "shop_id_coupons";
    public static final String GOODS_AMONUT = "goodsAmount";
    private AutoRefreshLayout mAutoRefreshLayout;
    private CouponsAdapter mCouponAdapter;
    private List<CouponBean> mCouponsList;
    private int mPage;
    /**
     * True when initView put off loading because the fragment was not visible; cleared once
     * loading starts.
     */
    private boolean isLoadData;
    private CouponNumberInterface mCouponNumberListener;
    private boolean useCoupon;
    private LoginBean mLoginBean;
    private String shopId;
    /**
     * Parsed from the GOODS_AMONUT argument; stays 0 when that is absent or unparsable, and then
     * only coupons requiring 0 or less can be chosen.
     */
    private double goodsAmount;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = setContentView(inflater, container, R.layout.coupon_nouse);
        initView(contentView);
        return contentView;
    }

    /**
     * Requests page mPage, also for load-more, with the page sent as text and an empty user id
     * when no user is stored.
     */
    final void getCouponThread() {
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        String userId = "";
        if (mLoginBean != null) {
            userId = mLoginBean.id;
        }
        MineRemoteRequestHelper.getCouponList(this, userId, "3", mPage + "", shopId);

    }

    private void initView(View contentView) {
        mAutoRefreshLayout = (AutoRefreshLayout) contentView.findViewById(R.id.lv_order);
        mCouponsList = new ArrayList<>();
        // The selection flag passed here is already set, because onAttach runs before the view is
        // inflated.
        mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 3, useCoupon);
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
        mCouponAdapter.setOnViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CouponBean couponBean = (CouponBean) v.getTag();
                if (couponBean != null) {
                    itemJump(couponBean);
                }
            }
        });

        // getUserVisibleHint defaults to true, so outside a pager the load starts now; a hidden
        // pager page waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            loading();
            pullDown();
            isLoadData = false;
        } else {
            isLoadData = true;
        }
    }

    /**
     * 优惠券跳转
     */
    final void itemJump(CouponBean couponBean) {
        // A missing or unparsable required_money counts as 0, so it fits any goods amount of 0 or
        // more.
        if (useCoupon) {
            double money = 0;
            String requiredMoney = couponBean.getRequired_money();
            if (!StringUtils.isNullOrEmpty(requiredMoney)) {
                try {
                    money = Double.parseDouble(requiredMoney);
                } catch (Exception e) {
                }

            }
            // A negative comparison of today against from_time means the coupon has not started;
            // the tap only shows a toast and nothing goes back to the host.
            int flag = DateUtils.compareDate(DateUtils.getCurrentDate(), couponBean.getFrom_time());
            if (flag < 0) {
                ToastUtils.showToast(mContext, "该优惠券还未生效");
                return;
            }
            // Example: required 50 with a goods amount of 60 returns the coupon with result code
            // 257 and closes the host; required 80 shows the tips string filled with "80.0".
            if (money <= goodsAmount) {

                Intent intent = new Intent();
                intent.putExtra("coupon", couponBean);
                mActivity.setResult(257, intent);
                mActivity.finish();
            } else {
                String couponTips = ResourceFormat.format(getString(R.string.coupon_tips), String.valueOf(money));//不满足优惠金额
                ToastUtils.showToast(mContext, couponTips);
            }
        } else {
            /** 外卖 */
            if (couponBean.getShoptype() == 1) {
                // 要跳转个店铺详情的地方,id ，prod_count
                TakeAwayOutShopBean outShopBean = new TakeAwayOutShopBean();
                // Browse mode: shop type 1 opens the takeaway shop with its id and product count,
                // type 0 opens the merchant page, and any other type does nothing.
                outShopBean.id = couponBean.getShopid();
                outShopBean.prod_count = couponBean.getProd_count();
                IntentUtils.startTakeAwayShop(mContext, outShopBean, outShopBean.prod_count, 0);
            }
            /** 商家 */
            else if (couponBean.getShoptype() == 0) {
                // 要跳转个店铺详情的地方,id

                FindMerchantMainActivity.launcher(mContext, String.valueOf(couponBean.getShopid()));
            }
        }
    }

    /**
     * Restarts paging: setData clears the list only while mPage is 0.
     */
    final void pullDown() {
        mPage = 0;
        getCouponThread();
    }

    /**
     * On page 0 the list is cleared and the host gets the counts ("", cnt3), e.g. cnt3 "7" sends
     * "7", or (" ", " ") when data is null. Paging then follows the same rule as the activity: 10
     * or more items advance mPage and show load-more, fewer show no-more.
     */
    private void setData(CouponsBean data) {
        if (mPage == 0) {
            mCouponsList.clear();
        }
        if (mPage == 0) {
            if (data != null) {
                int nouseCouponNumber = 0;
                if (!StringUtils.isNullOrEmpty(data.getCnt3())) {
                    nouseCouponNumber = Integer.valueOf(data.getCnt3());
                }
                if (mCouponNumberListener != null) {
                    mCouponNumberListener.onCouponNumberListener("", nouseCouponNumber + "");
                }
            } else {
                if (mCouponNumberListener != null) {
                    mCouponNumberListener.onCouponNumberListener(" ", " ");
                }
            }
        }
        List<CouponBean> couponBeanList = data.getList();
        if (couponBeanList != null) {
            if (couponBeanList.size() > 0) {
                mCouponsList.addAll(couponBeanList);
            } else {
                loadNodata(mPage);
            }
            if (couponBeanList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.showLoadMore();
            } else {
                mAutoRefreshLayout.showNoMore();
            }
        } else {
            loadNodata(mPage);
        }
        mAutoRefreshLayout.notifyDataChanged();

    }

    @Override
    public void onAttach(Activity activity) {
        // When the host does not implement CouponNumberInterface the failed cast is caught and the
        // listener stays null, which setData checks before each call.
        super.onAttach(activity);
        try {
            mCouponNumberListener = (CouponNumberInterface) activity;
        } catch (Exception e) {
        }

    }


    @Override
    public void onAttach(Context context) {
        // Arguments are read at attach time, so they are in place before inflaterView builds the
        // adapter; an unparsable amount leaves goodsAmount at 0.
        super.onAttach(context);
        String amount = getArguments().getString(GOODS_AMONUT);
        useCoupon = getArguments().getBoolean(IS_USE_COUPON, false);
        shopId = getArguments().getString(SHOP_COUPONS_ID);
        if (!StringUtils.isNullOrEmpty(amount)) {
            try {
                goodsAmount = Double.parseDouble(amount);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a load put off by initView runs here; clearing isLoadData first stops later
        // visibility changes from reloading.
        if (isVisibleToUser) {
            if (isLoadData) {
                isLoadData = false;
                loading();
                pullDown();
            }
        }
    }

    /**
     * Retry from the failure view restarts paging at page 0.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String netWorkStatus, int requestCode, String responseBody, Object responseObj) {
        super.dispatchNetResponse(netWorkStatus, requestCode, responseBody, responseObj);
        // Each reply first clears the dialog, the refresh spinner and the loading state, before
        // the branch for its code runs.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (requestCode) {
            case 4865:
                // "500" with a CouponsBean goes to setData, "-1" shows failure, and other statuses
                // show an empty view on page 0 or a footer failure on later pages.
                if ("500".equals(netWorkStatus)) {
                    if (responseObj != null && responseObj instanceof CouponsBean) {
                        setData((CouponsBean) responseObj);
                    } else {
                        loadNodata(mPage);
                        mAutoRefreshLayout.showNoMore();
                    }
                } else if ("-1".equals(netWorkStatus)) {
                    loadFailure(mPage);
                    mAutoRefreshLayout.showLoadFailure();
                } else {
                    if (mPage == 0) {
                        if (responseObj != null)
                            loadNodata(responseObj.toString());
                        else {
                            loadNodata(mPage);
                        }
                    } else {
                        mAutoRefreshLayout.showLoadFailure();
                    }
                }

                break;
            default:

                break;
        }
    }

}
