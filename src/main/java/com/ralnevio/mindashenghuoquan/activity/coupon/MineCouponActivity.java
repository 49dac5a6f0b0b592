/*
 * Hosts the coupon screen: a three-page ViewPager under a fixed TabLayout with custom tab views.
 * initWidget sets the title bar and calls initView, which must build the fragment list before
 * getTab hands it to the adapter. The first page gets the launching intent's used_coupon,
 * goodsAmount and shop_id_coupons extras as arguments; the other two get none. The shared
 * mTabViews list lets the page listener recolour titles and lets onCouponNumberListener update the
 * first tab's badge.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.core.utils.StringUtils;
import com.ralnevio.mindashenghuoquan.listener.CouponNumberInterface;
import com.ralnevio.mindashenghuoquan.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:我的优惠券
 */

public class MineCouponActivity extends BaseActivity implements CouponNumberInterface {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Custom tab views in tab order; index 0 holds the first tab's badge.
     */
    List<View> mTabViews;
    private List<Fragment> mFragmentList;

    /**
     * Page order here must match the titles in R.array.coupon_tab, because getTab puts title i on
     * the tab for page i.
     */
    private void addFragment() {
        CouponNoUseFragment couponNoUseFragment = new CouponNoUseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("used_coupon", getIntent().getBooleanExtra("used_coupon", false));
        bundle.putString("goodsAmount", getIntent().getStringExtra("goodsAmount"));
        bundle.putString("shop_id_coupons", getIntent().getStringExtra("shop_id_coupons"));
        couponNoUseFragment.setArguments(bundle);
        mFragmentList.add(couponNoUseFragment);
        mFragmentList.add(new CouponExpiredFragment());
        mFragmentList.add(new CouponUsedFragment());
    }

    private void getTab() {
        //实例化tabs
        String[] tabs = getResources().getStringArray(R.array.coupon_tab);
        //实例化适配器
        DeliveryTabAdapter mAdapter = new DeliveryTabAdapter(getSupportFragmentManager(), tabs, mFragmentList);
        mViewPager.setAdapter(mAdapter);
        // Tabs must exist before the loop below, because getTabAt(i) reads the tabs this call
        // creates from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        //自定义tab样式
        for (int i = 0; i < tabs.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null);
            TextView mTabText = (TextView) view.findViewById(R.id.tv_tab_layout_text);
            mTabText.setText(tabs[i]);
            // The first tab starts highlighted to match the initial page 0.
            if (i == 0) {
                mTabText.setTextColor(getResources().getColor(R.color.white));
            } else {
                mTabText.setTextColor(getResources().getColor(R.color.title_text_color));
            }
            mTabLayout.getTabAt(i).setCustomView(view);
            mTabViews.add(view);
        }
        mViewPager.addOnPageChangeListener(listener);
    }

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Highlights only the selected tab. For example, selecting page 2 turns tab 2's text
            // white and gives tabs 0 and 1 the normal title colour.
            if (mTabViews != null) {
                for (int j = 0; j < mTabViews.size(); j++) {
                    TextView tabText = (TextView) mTabViews.get(j).findViewById(R.id.tv_tab_layout_text);
                    if (j == i) {
                        tabText.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tabText.setTextColor(getResources().getColor(R.color.title_text_color));
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tbl_coupon_title);
        mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
        mTabViews = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        addFragment();
        getTab();
        // With a limit equal to the page count (3), the ViewPager keeps all pages alive instead of
        // rebuilding them when the user swipes.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.setMineCouponTitleBar(this);

        initView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_coupon);
    }

    @Override
    public void onCouponNumberListener(String number_used, String number_unused) {
        TextView mTabNum = (TextView) mTabViews.get(0).findViewById(R.id.tv_tab_layout_unread);
        if (StringUtils.isNullOrEmpty(number_unused) || number_unused.equals("0")) {
            mTabNum.setVisibility(View.GONE);
        } else {
            mTabNum.setText(number_unused);
            mTabNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the page listener and drops the fragment references before the base
        // teardown.
        mViewPager.removeOnPageChangeListener(listener);
        mFragmentList.clear();
        super.onDestroy();
    }
}
