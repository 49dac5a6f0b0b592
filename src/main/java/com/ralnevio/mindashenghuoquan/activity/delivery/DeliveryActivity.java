/*
 * Runs the delivery area screen: five delivery-state pages in a ViewPager under a fixed TabLayout,
 * plus title-bar and account actions. initWidget builds the title bar, the fragment list and the
 * tabs in that order, then may jump to a page named by an intent extra. Counts reported through
 * DeliveryNumCallBack update badges on the first four tabs, and changed order counts tell pages 1
 * to 3 to refresh. Both callbacks index mTabViews and mFragmentList, so they rely on initWidget
 * having run. The account action needs a user: it opens a login screen for a result, and a
 * successful return resumes it.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.LoginActivity;
import com.ralnevio.mindashenghuoquan.activity.WebViewActivity;
import com.ralnevio.mindashenghuoquan.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarActivity;
import com.ralnevio.mindashenghuoquan.callback.DeliveryNumCallBack;
import com.ralnevio.mindashenghuoquan.config.AppConfig;
import com.ralnevio.mindashenghuoquan.core.ui.BindView;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:配送专区主页
 */

public class DeliveryActivity extends BaseTitleBarActivity implements DeliveryNumCallBack {
    private TabLayout mTitleTab;
    private ViewPager mDeliveryPager;
    private List<Fragment> mFragmentList;
    List<View> mTabViews;
    /**
     * Intent extra key that holds the page index to open on launch.
     */
    public static final String DELIVERY_SERVICE_ID = "push_tab_id";
    public static final int DELIVERY_RESULT_CODE = 1302;
    /**
     * Request code that links the login started in isLogin to the result handled in
     * onActivityResult.
     */
    public static final int REQUEST_LOGIN = 1001;
    @BindView(id = R.id.iv_awm_account, click = true)
    private ImageView mySelfIv;
    /**
     * Last order counts seen by onDeliveryDataChangeListener. They start at 0, so any first
     * nonzero value counts as a change.
     */
    private int mOrder0;
    private int mOrder1;
    private int mOrder2;
    private int mOrder3;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_delivery);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_awm_account:
                // Opens the user info page only when a user is logged in. Otherwise isLogin has
                // already started the login screen, and onActivityResult finishes the action on
                // success.
                if (isLogin()) {
                    DeliveryUserInfoActivity.launcher(this, mAppcation.getLoginUser().id);
                }
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    private void initTitleBar() {
        setTitle("配送专区");
        setRightTxt("统计");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Without a saved login, the click opens the login screen instead.
                LoginBean bean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
                if (bean == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                // The statistics URL template receives the saved user id through String.format.
                intent.putExtra("uri_key", String.format(AppConfig.DELIVERY_STATISTICS_URL, bean.id));
                intent.putExtra("name", "统计");
                startActivity(intent);
            }
        });
    }

    /**
     * Not a pure check: when there is no login user, it also launches LoginActivity for
     * REQUEST_LOGIN before returning false.
     */
    private boolean isLogin() {
        boolean isLogin = true;
        if (mAppcation.getLoginUser() == null) {
            LoginActivity.launcherForResult(this, REQUEST_LOGIN);
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * This order fixes the page indices that onDeliveryDataChangeListener casts by: 1 is
     * DeliveryAlreadyFragment, 2 is DeliveryPickUpFragment and 3 is DeliveryReachFragment.
     * Reordering the list would throw ClassCastException there.
     */
    private void addFragment() {
        mFragmentList.add(new DeliveryWaitFragment());
        mFragmentList.add(new DeliveryAlreadyFragment());
        mFragmentList.add(new DeliveryPickUpFragment());
        mFragmentList.add(new DeliveryReachFragment());
        mFragmentList.add(new DeliveryEndFragment());
    }

    private void getTab() {
        //实例化tabs
        String[] tabs = getResources().getStringArray(R.array.delivery_tab);
        //实例化适配器
        DeliveryTabAdapter mAdapter = new DeliveryTabAdapter(getSupportFragmentManager(), tabs, mFragmentList);
        mDeliveryPager.setAdapter(mAdapter);
        // Tabs must exist before the loop below, because getTabAt(i) reads the tabs created from
        // the adapter.
        mTitleTab.setupWithViewPager(mDeliveryPager);
        //自定义tab样式
        for (int i = 0; i < tabs.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null);
            TextView mTabText = (TextView) view.findViewById(R.id.tv_tab_layout_text);
            mTabText.setText(tabs[i]);
            if (i == 0) {
                mTabText.setTextColor(getResources().getColor(R.color.white));
            } else {
                mTabText.setTextColor(getResources().getColor(R.color.title_text_color));
            }
            mTitleTab.getTabAt(i).setCustomView(view);
            mTabViews.add(view);
        }
        //设置页面改变监听器
        mDeliveryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Same colouring as the initial loop: only the tab at the selected index is white.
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
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login started by isLogin resumes opening the user info page; a
        // cancelled login does nothing.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            DeliveryUserInfoActivity.launcher(this, mAppcation.getLoginUser().id);
        }
    }

    @Override
    public void initWidget() {
        initTitleBar();
        mTitleTab = (TabLayout) findViewById(R.id.tbl_delivery_title);
        mDeliveryPager = (ViewPager) findViewById(R.id.vp_delivery);
        mTabViews = new ArrayList<>();
        mFragmentList = new ArrayList<>();

        mTitleTab.setTabMode(TabLayout.MODE_FIXED);
        addFragment();
        getTab();

        // The default -1 means no extra was sent. Values 1 to 4 select that page; any other value
        // leaves the pager on its first page.
        int tabId = getIntent().getIntExtra(DELIVERY_SERVICE_ID, -1);
        if (tabId > 0) {
            switch (tabId) {
                case 0:
                    mDeliveryPager.setCurrentItem(0);
                    break;
                case 1:
                    mDeliveryPager.setCurrentItem(1);
                    break;
                case 2:
                    mDeliveryPager.setCurrentItem(2);
                    break;
                case 3:
                    mDeliveryPager.setCurrentItem(3);
                    break;
                case 4:
                    mDeliveryPager.setCurrentItem(4);
                    break;
            }
        }
    }

    /**
     * Zero or negative totals hide the badge; positive totals show the text from Util.formatCount.
     */
    private void setNumTv(TextView numTv, int total) {
        if (total > 0) {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(Util.formatCount(total));
        } else {
            numTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeliveryNumListener(int wait, int already, int pick, int reach) {
        for (int i = 0; i < mTabViews.size(); i++) {
            TextView mTabNum = (TextView) mTabViews.get(i).findViewById(R.id.tv_tab_layout_unread);
            switch (i) {
                case 0:
                    setNumTv(mTabNum, wait);
                    break;
                case 1:
                    setNumTv(mTabNum, already);
                    break;
                case 2:
                    setNumTv(mTabNum, pick);
                    break;
                case 3:
                    setNumTv(mTabNum, reach);
                    break;
            }
        }
    }

    @Override
    public void onDeliveryDataChangeListener(int order0, int order1, int order2, int order3) {
        if (mOrder0 != order0) {
            ((DeliveryAlreadyFragment) mFragmentList.get(1)).isDataChange();
            mOrder0 = order0;
        }
        if (mOrder1 != order1) {
            ((DeliveryPickUpFragment) mFragmentList.get(2)).isDataChange();
            mOrder1 = order1;
        }
        if (mOrder2 != order2) {
            ((DeliveryReachFragment) mFragmentList.get(3)).isDataChange();
            mOrder2 = order2;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the fragment references after the base teardown.
        super.onDestroy();
        mFragmentList.clear();
    }
}
