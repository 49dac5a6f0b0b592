/*
 * Hosts one CouponNoUseFragment and passes it three intent extras as arguments: whether a coupon
 * is being chosen for use, the goods amount and the shop id. It implements CouponNumberInterface,
 * which the fragment picks up on attach and calls with coupon counts, but this handler ignores
 * them.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.listener.CouponNumberInterface;
import com.ralnevio.mindashenghuoquan.utils.TitleBarUtils;

public class CouponMyUseActivity extends BaseActivity implements CouponNumberInterface {
    @Override
    protected void dispatchNetResponse(String netWorkStatus, int requestCode, String responseBody, Object responseObj) {
        super.dispatchNetResponse(netWorkStatus, requestCode, responseBody, responseObj);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.coupon_my_use);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.initCouponTitleBar(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        CouponNoUseFragment noUseFragment = new CouponNoUseFragment();
        Bundle bundle = new Bundle();
        // Extras are read under the fragment's key constants, so callers must use those keys; a
        // missing boolean becomes false and missing strings pass on as null.
        bundle.putBoolean(CouponNoUseFragment.IS_USE_COUPON, getIntent().getBooleanExtra(CouponNoUseFragment.IS_USE_COUPON, false));
        bundle.putString(CouponNoUseFragment.GOODS_AMONUT, getIntent().getStringExtra(CouponNoUseFragment.GOODS_AMONUT));
        bundle.putString(CouponNoUseFragment.SHOP_COUPONS_ID, getIntent().getStringExtra(CouponNoUseFragment.SHOP_COUPONS_ID));
        noUseFragment.setArguments(bundle);
        transaction.add(R.id.coupon_fragment, noUseFragment);
        transaction.commit();
    }

    /**
     * The fragment calls this after each first-page load.
     */
    @Override
    public void onCouponNumberListener(String number_used, String number_unused) {

    }
}
