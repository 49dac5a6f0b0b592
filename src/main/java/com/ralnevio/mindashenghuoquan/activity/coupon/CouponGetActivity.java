/*
 * Lists claimable coupons for one shop in pages and lets the user claim one by tapping its button.
 * pullDown resets mPage to 0 and getCouponThread requests that page. dispatchNetResponse routes
 * each reply by request code, and list pages go to setData, which clears the list only for page 0
 * and advances mPage when a page holds 10 or more items. A claim tap stores the tapped coupon in
 * mCurrentUseCoupon. A successful claim reply removes the matching row and shows a popup that
 * closes itself after 1.5 seconds. A local login-state broadcast reloads from page 0 once a stored
 * user exists.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.LoginActivity;
import com.ralnevio.mindashenghuoquan.adapter.CouponsAdapter;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarActivity;
import com.ralnevio.mindashenghuoquan.core.utils.DensityUtils;
import com.ralnevio.mindashenghuoquan.core.utils.StringUtils;
import com.ralnevio.mindashenghuoquan.data.CouponBean;
import com.ralnevio.mindashenghuoquan.data.CouponsBean;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.data.helper.MineRemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.utils.ToastUtils;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领优惠券
 */
public class CouponGetActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key; its string value is sent with every list request as the shop id.
     */
    public static final String SHOP_COUPONS_ID = "shop_id_coupons";
    /**
     * Main-thread handler used only for the delayed popup dismissal; onDestroy removes its pending
     * callbacks.
     */
    private Handler mHandler = new Handler();
    private AutoRefreshLayout mAutoRefreshLayout;
    private List<CouponBean> mCouponsList;
    private CouponsAdapter mCouponAdapter;
    /**
     * Zero-based page to request next; pullDown sets it to 0, and only setData increases it, when
     * a page has at least 10 items.
     */
    private int mPage;
    private String shopId;
    PopupWindow noticePopupWindow;
    /**
     * Coupon whose claim request is in flight; set on tap and cleared after a successful reply.
     */
    CouponBean mCurrentUseCoupon;
    /**
     * Cached stored user; getCouponThread fills it lazily, while isLogined and the login broadcast
     * reread it.
     */
    LoginBean mLoginBean;

    /**
     * Retry from the failure view restarts paging at page 0.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String netWorkStatus, int requestCode, String responseBody, Object responseObj) {
        // Every reply, whatever its code, first closes the dialog, stops the refresh spinner and
        // leaves the loading state, so the branches below only choose what to show next.
        super.dispatchNetResponse(netWorkStatus, requestCode, responseBody, responseObj);
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (requestCode) {
            case 4865:
                // Only status "500" carries list data; a reply without a CouponsBean is shown as
                // empty and the footer stops paging.
                if ("500".equals(netWorkStatus)) {
                    if (responseObj != null && responseObj instanceof CouponsBean) {
                        setData((CouponsBean) responseObj);
                    } else {
                        loadNoData(mPage);
                        mAutoRefreshLayout.showNoMore();
                    }
                } else if ("-1".equals(netWorkStatus)) {
                    loadFailure(mPage);
                    mAutoRefreshLayout.showLoadFailure();
                } else {
                    // Any other status: on page 0 the reply object's text, when present, becomes
                    // the empty-view message; on later pages the rows already shown stay and only
                    // the footer reports failure.
                    if (mPage == 0) {
                        if (responseObj != null)
                            loadNoData(responseObj.toString());
                        else {
                            loadNoData(mPage);
                        }
                    } else {
                        mAutoRefreshLayout.showLoadFailure();
                    }
                }


                break;
            // Claim reply: on "500" the claimed coupon's row is removed and the success popup
            // shown; otherwise a toast explains the failure.
            case 4866:
                cancelProgressDialog();
                if (netWorkStatus.equals("500")) {
                    if (mCurrentUseCoupon != null) {
                        // A reload may already have dropped the claimed row; then none is removed.
                        int index = -1;
                        // Rows are matched by id rather than by reference, so the row is still
                        // found after the list was refilled with new objects.
                        for (int i = 0; i < mCouponsList.size(); i++) {
                            if (mCouponsList.get(i).getId() == mCurrentUseCoupon.getId()) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            mCouponsList.remove(index);
                            mAutoRefreshLayout.notifyItemRemoved(index);
                            // Rows after the removed one are rebound so their positions stay
                            // right; e.g. removing index 2 of 6 leaves 5 rows and rebinds 3, from
                            // index 2.
                            if (mCouponsList.size() > 1)
                                mAutoRefreshLayout.notifyItemRangeChanged(index, mCouponsList.size() - index);
                        }
                        mCurrentUseCoupon = null;
                        showSuccessPopWindow();
                    }
                } else {
                    String msg = null;
                    try {
                        // On failure the message is read from the reply body.
                        msg = new JSONObject(responseBody).optString("msg");


                    } catch (JSONException e) {
                        msg = null;
                        e.printStackTrace();
                    }
                    // A missing or empty msg field, or a body that is not JSON, falls back to the
                    // coupon_geted string resource.
                    if (StringUtils.isNullOrEmpty(msg))
                        msg = this.getString(R.string.coupon_geted);

                    ToastUtils.showToast(mContext, msg);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.coupon_activity);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("优惠券");
        // Read before initView, because initView's first pullDown sends shopId with the request.
        shopId = getIntent().getStringExtra(SHOP_COUPONS_ID);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.lv_order);
        initLoginBroadcast();
        initView();
    }

    /**
     * Requests page mPage, also for load-more, where mPage already points at the next page. With
     * no stored user the request is still sent, with an empty user id.
     */
    final void getCouponThread() {
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        String userId = "";
        if (mLoginBean != null) {
            userId = mLoginBean.id;
        }
        MineRemoteRequestHelper.getCouponList(this, mPage, userId, shopId);
    }

    /**
     * Claim request for one coupon; it is sent only when isLogined finds a user with a non-empty
     * id.
     */
    final void getCouponThread(int coupon_id) {
        if (isLogined()) {
            MineRemoteRequestHelper.gantCouponList(this, mLoginBean.id, coupon_id + "");
        }
    }


    private LocalBroadcastManager mBroadcastManager;

    /**
     * Registers for both actions on the app-local manager, but onReceive acts only on the
     * login-state action; onDestroy unregisters it.
     */
    private void initLoginBroadcast() {
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("csl.loginchangstate.broadcast");
        filter.addAction("com.ralnevio.mindashenghuoquan.UploadImgService.ACTION_UPLOAD_TASK");
        mBroadcastManager.registerReceiver(mLoginChangeBroadCast, filter);
    }

    private BroadcastReceiver mLoginChangeBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A reload happens only when a user is stored after the change, so a logout leaves the
            // current list on screen.
            if ("csl.loginchangstate.broadcast".equals(intent.getAction())) {
                mLoginBean = (LoginBean) mUserPreference
                        .getObject("APP_USER_KEY");
                if (mLoginBean != null) {
                    pullDown();
                }

            }
        }
    };

    private void initView() {
        mCouponsList = new ArrayList<>();
        // The adapter shares mCouponsList, so setData and the claim removal change its data in
        // place and then notify the layout.
        mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 0, false);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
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
                switch (v.getId()) {
                    // The tapped view's tag holds its CouponBean; keeping it lets the claim reply
                    // find the row to remove.
                    case R.id.getCoupon:
                        mCurrentUseCoupon = (CouponBean) v.getTag();
                        if (mCurrentUseCoupon != null) {
                            getCouponThread(mCurrentUseCoupon.getId());
                        }
                        break;
                }
            }
        });
        // The loading view stays until the first reply calls loadSuccess.
        loading();
        pullDown();
    }

    final void pullDown() {
        mPage = 0;
        getCouponThread();
    }

    /**
     * Appends one page. Example: a first page of 10 items clears the list, adds them, sets mPage
     * to 1 and shows load-more; a next page of 4 is appended, shows no-more and leaves mPage at 1.
     * An empty or missing list calls loadNoData for the current page.
     */
    private void setData(CouponsBean data) {
        if (mPage == 0) {
            mCouponsList.clear();
        }

        if (data != null) {
            List<CouponBean> couponBeanList = data.getList();
            if (couponBeanList != null) {
                if (couponBeanList.size() > 0) {
                    mCouponsList.addAll(couponBeanList);
                } else {
                    loadNoData(mPage);
                }
                if (couponBeanList.size() >= 10) {
                    mPage++;
                    mAutoRefreshLayout.showLoadMore();
                } else {
                    mAutoRefreshLayout.showNoMore();
                }
            } else {
                loadNoData(mPage);
            }
        } else {
            loadNoData(mPage);
        }
        mAutoRefreshLayout.notifyDataChanged();
    }

    @Override
    protected void onDestroy() {

        mBroadcastManager.unregisterReceiver(mLoginChangeBroadCast);
        noticePopupWindow = null;
        // Drops the pending dismiss runnable, which reads noticePopupWindow and would otherwise
        // run against the field nulled above.
        mHandler.removeCallbacksAndMessages(null);
        mCouponsList.clear();
        super.onDestroy();
    }

    /**
     * The popup fills the screen around a centred card that is 4/5 of the screen width wide and
     * 4/5 of that high; e.g. a 1080 px wide screen gives an 864 by 691 px card.
     */
    private void showSuccessPopWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.coupon_sucess, null);
        noticePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noticePopupWindow.setFocusable(true);
        noticePopupWindow.setOutsideTouchable(true);
        noticePopupWindow.update();
        // Focusable, outside-touchable and a background drawable together let PopupWindow close on
        // an outside touch or back press.
        noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout coupon_success = (LinearLayout) contentView.findViewById(R.id.coupon_sucess);
        int popWidth = (int) (DensityUtils.getDisplayMetrics(mContext).widthPixels * 4f / 5f);
        coupon_success.getLayoutParams().width = popWidth;
        coupon_success.getLayoutParams().height = (int) (popWidth * 4f / 5f);
        noticePopupWindow.showAtLocation(coupon_success, Gravity.CENTER, 0, 0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                noticePopupWindow.dismiss();
            }
        }, 1500L);

    }

    /**
     * Rereads the stored user on each call, replacing mLoginBean. With no user or an empty id it
     * opens LoginActivity and returns false.
     */
    public boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null || StringUtils.isEmpty(mLoginBean.id)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }
}
