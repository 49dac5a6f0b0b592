/*
 * Shows a two-column list of open lottery items below a header that holds an ad pager, a grid of
 * recently ended items and a row of sort buttons. Requests go out through
 * OneShoppingRequestHelper, and their replies come back in dispatchNetResponse. pullDown resets
 * page and openOnly to 0 and requests again, while loadData sets openOnly to 1 to fetch the next
 * page. setIndexData rebuilds the header only for the first home page, then appends items. The
 * sort row exists twice, once in the header and once as a floating copy shown after scrolling past
 * headViewHeight, and setOrderTypeLayout keeps the highlight of both copies in step.
 */
package com.ralnevio.mindashenghuoquan.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.LoginActivity;
import com.ralnevio.mindashenghuoquan.activity.WebViewActivity;
import com.ralnevio.mindashenghuoquan.adapter.OneShoppingEndAdater;
import com.ralnevio.mindashenghuoquan.adapter.OneShoppingOpenAdater;
import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.base.BaseApplication;
import com.ralnevio.mindashenghuoquan.config.AppConfig;
import com.ralnevio.mindashenghuoquan.config.Constant;
import com.ralnevio.mindashenghuoquan.core.ui.ViewInject;
import com.ralnevio.mindashenghuoquan.core.utils.DensityUtils;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.data.helper.OneShoppingRequestHelper;
import com.ralnevio.mindashenghuoquan.data.home.AppAdvEntity;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingIndexBean;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.mindashenghuoquan.mode.IntegralScrollPagerMode;
import com.ralnevio.mindashenghuoquan.utils.IntentUtils;
import com.ralnevio.mindashenghuoquan.utils.ToastUtils;
import com.ralnevio.mindashenghuoquan.view.IGridView;
import com.ralnevio.mindashenghuoquan.view.LoadDataView;
import com.ralnevio.mindashenghuoquan.view.WindowStateViewPager;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城抽奖（一元购）
 *
 */

public class OneShoppingMainActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.title_name_tv)
    TextView titleNameTv;

    @BindView(R.id.one_shopping_car_layout)
    RelativeLayout oneShoppingCartLayout;

    @BindView(R.id.cart_icon_iv)
    ImageView cartIconIv;

    @BindView(R.id.cart_num_tv)
    TextView cartNumTv;

    @BindView(R.id.gz_result_iv)
    ImageView gzResultIv;


    /**
     * Floating copy of the sort row, bound from the activity layout; its child ids match the
     * header copy, so one listener serves both.
     */
    @BindView(R.id.floated_screen_type_layout)
    LinearLayout floatedScreenTypeLayout;

    @BindView(R.id.floated_newest_layout)
    RelativeLayout floateNewestLayout;

    @BindView(R.id.floated_newest_tv)
    TextView floateNewestTv;

    @BindView(R.id.floated_newest_view)
    View floateNewestView;

    @BindView(R.id.floated_reconmand_layout)
    RelativeLayout floateReconmandLayout;

    @BindView(R.id.floated_reconmand_tv)
    TextView floateReconmandTv;

    @BindView(R.id.floated_reconmand_view)
    View floateReconmandView;

    @BindView(R.id.floated_fast_layout)
    RelativeLayout floateFastLayout;

    @BindView(R.id.floated_fast_tv)
    TextView floateFastTv;

    @BindView(R.id.floated_fast_view)
    View floateFastView;

    @BindView(R.id.floated_price_layout)
    RelativeLayout floatePriceLayout;

    @BindView(R.id.floated_price_tv)
    TextView floatePriceTv;

    @BindView(R.id.floated_price_updown_iv)
    ImageView floatePriceUpdownIv;
    @BindView(R.id.floated_price_view)
    View floatePriceView;

    /**
     * Holds the item list with headView as its header, and drives both pull-down refresh and
     * load-more.
     */
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;

    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;

    /**
     * Back-to-top button, visible only while scrollHeight exceeds mMaxHeight.
     */
    @BindView(R.id.iv_movetotop)
    ImageView moveToTop;

    /**
     * Kept so onDestroy can release the bindings made in setRootView.
     */
    private Unbinder unbinder;

    /**
     * Inflated in initHeadView and installed as the list header; it carries the ad pager, the
     * ended-item grid and the header copy of the sort row.
     */
    View headView;

    private LinearLayout scrollPointVp;

    private WindowStateViewPager scrollViewPager;

    /**
     * Backing list shared with oneShoppingOpeanAdapter; setIndexData mutates it in place and then
     * notifies the list.
     */
    private List<OneShoppingOpenBean> oneOpenList;
    /**
     * Shared with the ended-item grid adapter and with its click handler, which indexes it by grid
     * position.
     */
    List<OneShoppingEndBean> oneEndList;

    private IGridView newOpenGridView;

    private OneShoppingOpenAdater oneShoppingOpeanAdapter;
    private OneShoppingEndAdater oneEndAdater;

    private LoginBean mLoginBean;

    /**
     * Zero-based page index sent with each request; pullDown resets it, and setIndexData
     * increments it only after a batch of 10 or more items.
     */
    private int page = 0;
    /**
     * Set by the sort buttons: 1 newest, 2 reconmand, 3 fast; the price button alternates between
     * 4 and 5.
     */
    int order_type = 1;//排序类型，默认 1
    /**
     * When it is 0 and page is 0, setIndexData also refreshes the ended grid and the ads.
     */
    private int openOnly = 0;//0主页 1开奖

    RelativeLayout headNewestLayout;//头部最新按钮
    ImageView headPriceUpdownIv;//头部价格
    RelativeLayout headReconmandLayout;//头部推荐按钮
    RelativeLayout headFastLayout;//头部即将揭晓按钮
    RelativeLayout headPriceLayout;//头部价格按钮


    TextView headNewestTv;
    TextView headReconmandTv;
    TextView headFastTv;
    TextView headPriceTv;

    View headNewestView;
    View headReconmandView;
    View headPriceView;
    View headFastView;

    RelativeLayout scrollVpLayout;
    private LinearLayout newOpenLayout;


    /**
     * Running sum of the dy values from onScrolled, used as the list's scroll offset; moveToTop
     * sets it back to 0.
     */
    int scrollHeight = 0;//滚动距离
    /**
     * Set to 1.5 times the screen height in setRootView, e.g. a 1920 px screen gives 2880.
     */
    int mMaxHeight = 0;//最大高度
    /**
     * Scroll distance at which the header's sort row reaches the top; it stays 0 until
     * getFloatedHeight measures it.
     */
    int headViewHeight = 0;

    /**
     * Stays true until the first index reply with flag "500"; while it is true, a first home-page
     * failure or empty result uses the full-screen state view instead of a toast.
     */
    private boolean isinit = true;


    /**
     * A null bean is ignored. If no user is logged in, isLogined opens the login screen and
     * nothing is sent. Otherwise a progress dialog is shown and one add-cart request is sent with
     * DEFAULT_BUYCOUNT; dispatchNetResponse later cancels the dialog.
     */
    final void addToCart(OneShoppingOpenBean oneShoppingOpenBean) {
        //添加到购物车
        if (oneShoppingOpenBean == null) {
            return;
        }
        if (!isLogined()) {
            return;
        }
        showProgressDialog();
        // mLoginBean was just loaded by isLogined, so it is non-null here.
        OneShoppingRequestHelper.getOneShoppingAddCart(
                OneShoppingMainActivity.this, mLoginBean.id, oneShoppingOpenBean.getId(),
                oneShoppingOpenBean.getTerm_id(),
                String.valueOf(OneShoppingRequestHelper.DEFAULT_BUYCOUNT));
    }

    /**
     * Posted to the decor view so that the heights are read later, not during setup. Example: a
     * 600 px header with an 80 px sort row gives 520. If the header is not taller than the row,
     * the previous value is kept.
     */
    private void getFloatedHeight() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (headView.getHeight() > headNewestLayout.getHeight()) {
                    headViewHeight = headView.getHeight() - headNewestLayout.getHeight();
                }
            }
        });
    }


    /**
     * Sends the current page, order_type and openOnly; the result arrives asynchronously in
     * dispatchNetResponse.
     */
    private void getOneShoppingIndexThread() {
        //一元首页
        OneShoppingRequestHelper.getOneYuanIndex(this, page, order_type, openOnly);
    }

    /**
     * Builds the list header and wires its sort buttons to the same listener as the floating row.
     * It uses mAutoRefreshLayout, so the views must already be bound. It must run before initView,
     * whose scroll listener and getFloatedHeight read the header fields set here.
     */
    private void initHeadView() {
        headView = LayoutInflater.from(mContext)
                .inflate(R.layout.lv_header_one_shopping_index, null);
        scrollViewPager = (WindowStateViewPager) headView.findViewById(R.id.scroll_viewpager_layout);
        scrollPointVp = (LinearLayout) headView.findViewById(R.id.scroll_point_vp);
        scrollVpLayout = (RelativeLayout) headView.findViewById(R.id.scrollviewpager_layout);
        headNewestLayout = (RelativeLayout) headView.findViewById(R.id.floated_newest_layout);
        headNewestTv = (TextView) headView.findViewById(R.id.floated_newest_tv);
        headNewestView = headView.findViewById(R.id.floated_newest_view);

        headReconmandLayout = (RelativeLayout) headView.findViewById(R.id.floated_reconmand_layout);
        headReconmandTv = (TextView) headView.findViewById(R.id.floated_reconmand_tv);
        headReconmandView = headView.findViewById(R.id.floated_reconmand_view);
        headFastLayout = (RelativeLayout) headView.findViewById(R.id.floated_fast_layout);
        headFastTv = (TextView) headView.findViewById(R.id.floated_fast_tv);
        headFastView = headView.findViewById(R.id.floated_fast_view);
        headPriceLayout = (RelativeLayout) headView.findViewById(R.id.floated_price_layout);
        headPriceTv = (TextView) headView.findViewById(R.id.floated_price_tv);
        headPriceUpdownIv = (ImageView) headView.findViewById(R.id.floated_price_updown_iv);
        headPriceView = headView.findViewById(R.id.floated_price_view);

        headNewestLayout.setOnClickListener(onTypeClickListener);
        headReconmandLayout.setOnClickListener(onTypeClickListener);
        headFastLayout.setOnClickListener(onTypeClickListener);
        headPriceLayout.setOnClickListener(onTypeClickListener);

        //最新揭晓
        oneEndList = new ArrayList<>();
        newOpenLayout = (LinearLayout) headView.findViewById(R.id.new_open_layout);
        newOpenGridView = (IGridView) headView.findViewById(R.id.new_open_grid_view);

        oneEndAdater = new OneShoppingEndAdater(newOpenGridView, oneEndList);
        newOpenGridView.setAdapter(oneEndAdater);

        // Keeps the banner at a 240:640 ratio of the screen width, e.g. 240*1080/640 = 405 for
        // 1080 px. Multiplying first avoids the integer result 240/640 = 0.
        int mHeight = 240 * BaseApplication.screenWidth / 640;
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) scrollViewPager.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;
        layoutParams.height = mHeight;
        scrollViewPager.setLayoutParams(layoutParams);
        // Stays hidden until setIndexData receives a non-empty ad list.
        scrollVpLayout.setVisibility(View.GONE);

        advEntityList = new ArrayList<>();
        // Drives the pager and its dots; onResume and onPause start and stop its auto-scroll.
        adPagerMode = new IntegralScrollPagerMode(scrollViewPager, scrollPointVp, scrollVpLayout);


        mAutoRefreshLayout.setHeaderView(headView);
        newOpenGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //近期揭晓列表
                Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                // The position indexes oneEndList, the same list the grid adapter displays.
                intent.putExtra("id", oneEndList.get(position).getId());
                intent.putExtra("term_id", oneEndList.get(position).getTerm_id());
                startActivity(intent);
            }
        });
        TextView moreTv = (TextView) headView.findViewById(R.id.new_open_more_tv);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全部新近揭晓
                IntentUtils.startActivity(mContext, OneShoppingEndActivity.class);
            }
        });
    }

    /**
     * The title text depends on Constant.appId; one id gets a different title.
     */
    private void initTitleBar() {
        String title = "同城抽奖";
        if (Constant.appId == 88) {
            title = "黄骅一元夺宝";
        }
        titleNameTv.setText(title);
    }

    /**
     * Hides the floating sort row, wires its buttons, and sets up the two-column list so that
     * pull-down calls pullDown and load-more calls loadData.
     */
    private void initView() {
        floatedScreenTypeLayout.setVisibility(View.GONE);

        floateNewestLayout.setOnClickListener(onTypeClickListener);
        floateReconmandLayout.setOnClickListener(onTypeClickListener);
        floateFastLayout.setOnClickListener(onTypeClickListener);
        floatePriceLayout.setOnClickListener(onTypeClickListener);

        oneOpenList = new ArrayList<>();
        oneShoppingOpeanAdapter = new OneShoppingOpenAdater(mContext, oneOpenList);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        // Two columns; the header and footer span both.
        mAutoRefreshLayout.setAdapter(oneShoppingOpeanAdapter, null, 2);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // The adapter must tag the add-cart view with its OneShoppingOpenBean; a null tag is
        // ignored by addToCart.
        oneShoppingOpeanAdapter.setAddCartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入购物车
                addToCart((OneShoppingOpenBean) v.getTag());
            }
        });
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollHeight += dy;

                // The floating row appears only past headViewHeight and only while the ad area is
                // visible; above that point it is hidden.
                if (scrollHeight >= headViewHeight) {
                    if (scrollVpLayout.getVisibility() == View.VISIBLE) {
                        floatedScreenTypeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    floatedScreenTypeLayout.setVisibility(View.GONE);
                }
                // Example: with mMaxHeight 2880, the button shows at 2881 px and hides again at
                // 2880 or less.
                if (scrollHeight > mMaxHeight) {
                    moveToTop.setVisibility(View.VISIBLE);
                } else {
                    moveToTop.setVisibility(View.GONE);
                }
            }
        });
        // Measures headViewHeight once the header has been attached to the list.
        getFloatedHeight();
    }

    /**
     * Reloads the user from preferences on each call and stores it in mLoginBean. When no user is
     * found, it opens the login screen and returns false.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            Intent login = new Intent(mContext, LoginActivity.class);
            startActivity(login);
            return false;
        }
        return true;
    }

    /**
     * Uses openOnly 1 so the reply appends items without rebuilding the header; page was already
     * advanced by setIndexData.
     */
    final void loadData() {
        //加载
        openOnly = 1;
        getOneShoppingIndexThread();
    }

    /**
     * The full-screen failure view appears only on the very first home load; later first-page
     * failures show a toast, and failures on later pages add nothing here beyond loadMoreFailure.
     */
    private void loadFaulre() {
        if (page == 0 && openOnly == 0 && isinit) {
            mLoadDataView.showFailure();
        } else if (page == 0) {
            ViewInject.toast("加载失败");
        }
    }

    /**
     * Follows the same rule as loadFaulre, but shows the no-data state or toast.
     */
    private void loadNoData() {
        if (page == 0 && openOnly == 0 && isinit) {
            mLoadDataView.showNoData();
        } else if (page == 0) {
            ViewInject.toast("暂无数据");
        }
    }

    @OnClick({R.id.back_iv, R.id.one_shopping_car_layout, R.id.gz_result_iv,
            R.id.iv_movetotop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.iv_movetotop:
                moveToTop();
                break;
            case R.id.one_shopping_car_layout://购物车
                // Without a logged-in user, isLogined opens the login screen instead of the cart.
                if (isLogined()) {
                    startActivity(new Intent(mContext, OneShoppingShopCartActivity.class));
                }
                break;
            case R.id.gz_result_iv://规则
                Bundle bundle = new Bundle();
                // WebViewActivity receives the rule URL under "uri_key" and its title under
                // "name".
                bundle.putString("uri_key", AppConfig.oneShoppingRuleUrl);
                bundle.putString("name", "同城抽奖规则");
                showActivity(this, WebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * Resets scrollHeight so that later dy sums count from the top again, and hides the floating
     * row to match.
     */
    private void moveToTop() {
        mAutoRefreshLayout.scrollToPosition(0);
        scrollHeight = 0;
        floatedScreenTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Restarts from the first page in home mode, so the reply also rebuilds the header.
     */
    final void pullDown() {
        page = 0;
        openOnly = 0;
        getOneShoppingIndexThread();
    }


    /**
     * Shared by the header and floating sort rows, which use the same ids.
     */
    private View.OnClickListener onTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.floated_newest_layout:
                case R.id.floated_fast_layout:
                case R.id.floated_reconmand_layout:
                    switch (v.getId()) {
                        case R.id.floated_newest_layout:
                            // Reloads only when the type actually changes; a repeat tap still runs
                            // resetNeedImg.
                            if (order_type != 1) {
                                order_type = 1;
                                showProgressDialog();
                                setOrderTypeLayout(0);
                                pullDown();
                            }
                            break;
                        case R.id.floated_reconmand_layout:
                            if (order_type != 2) {
                                order_type = 2;
                                showProgressDialog();
                                setOrderTypeLayout(1);
                                pullDown();
                            }
                            break;
                        case R.id.floated_fast_layout:
                            if (order_type != 3) {
                                order_type = 3;
                                showProgressDialog();
                                setOrderTypeLayout(2);
                                pullDown();
                            }
                            break;
                    }
                    // Resets both price arrows to the neutral icon after any of the three
                    // non-price types is chosen.
                    resetNeedImg();
                    break;
                case R.id.floated_price_layout:
                    // Price toggles between 4 and 5 and starts at 4 from any other type, e.g. 1 →
                    // 4 → 5 → 4. Each tap reloads.
                    int p_bg;
                    //价格排序

                    if (order_type == 4) {
                        order_type = 5;
                    } else if (order_type == 5) {
                        order_type = 4;
                    } else {
                        order_type = 4;
                    }
                    setOrderTypeLayout(3);

                    // The selected arrow icon marks 4, and the other icon marks 5.
                    if (order_type == 4) {
                        p_bg = R.mipmap.app_home_arrows_selected_image_icon;
                    } else {
                        p_bg = R.mipmap.app_home_arrows_image_icon;
                    }
                    floatePriceUpdownIv.setImageResource(p_bg);
                    headPriceUpdownIv.setImageResource(p_bg);
                    showProgressDialog();
                    pullDown();
                    break;
            }
        }
    };

    final void resetNeedImg() {

        floatePriceUpdownIv.setImageResource(R.mipmap.app_home_arrows_2_selected_image_icon);
        headPriceUpdownIv.setImageResource(R.mipmap.app_home_arrows_2_selected_image_icon);
    }

    /**
     * A null bean ends load-more and shows no data. Otherwise each reply appends its open list.
     * Example: 10 items on page 0 set page to 1 and allow load-more; 7 items stop further loading.
     */
    private void setIndexData(OneShoppingIndexBean oneShoppingIndexBean) {
        if (oneShoppingIndexBean == null) {
            mAutoRefreshLayout.noMoreData();
            loadNoData();
            return;
        }
        if (openOnly == 0 && page == 0) {
            oneEndList.clear();
            advEntityList.clear();
            if (oneShoppingIndexBean.getEndlist() != null &&
                    oneShoppingIndexBean.getEndlist().size() > 0) {
                oneEndList.addAll(oneShoppingIndexBean.getEndlist());
            }
            // A new adapter is built over the same list on each header refresh.
            oneEndAdater = new OneShoppingEndAdater(newOpenGridView, oneEndList);
            oneEndAdater.setData(oneEndList);
            newOpenGridView.setAdapter(oneEndAdater);

            if (oneShoppingIndexBean.getAdlist() != null &&
                    oneShoppingIndexBean.getAdlist().size() > 0) {
                scrollVpLayout.setVisibility(View.VISIBLE);
                advEntityList.addAll(oneShoppingIndexBean.getAdlist());
                adPagerMode.setData(advEntityList);
            } else {
                scrollVpLayout.setVisibility(View.GONE);
            }
            // Measures again because showing or hiding the ads changes the header height.
            getFloatedHeight();
        }

        if (page == 0) {
            oneOpenList.clear();
            // A first-page reply replaces the list, so the view returns to the top.
            moveToTop();
        }
        List<OneShoppingOpenBean> listBeen = oneShoppingIndexBean.getOpenlist();
        if (listBeen != null && listBeen.size() > 0) {
            oneOpenList.addAll(listBeen);
        }
        // Fewer than 10 items, or a null list, ends paging.
        if (listBeen != null && listBeen.size() >= 10) {
            page += 1;
            mAutoRefreshLayout.loadMoreComplete();
        } else {
            mAutoRefreshLayout.noMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    /**
     * Positions 0–3 map to newest, reconmand, fast and price. All eight labels and underlines are
     * reset, then the chosen pair is highlighted in both rows; any other value leaves none
     * highlighted.
     */
    final void setOrderTypeLayout(int position) {
        int mBlack = getResources().getColor(R.color.letter_index_unselected);
        int mRed = getResources().getColor(R.color.text_price_color);

        //恢复成默认值
        floateNewestTv.setTextColor(mBlack);
        floateFastTv.setTextColor(mBlack);
        floateReconmandTv.setTextColor(mBlack);
        floatePriceTv.setTextColor(mBlack);

        headNewestTv.setTextColor(mBlack);
        headFastTv.setTextColor(mBlack);
        headReconmandTv.setTextColor(mBlack);
        headPriceTv.setTextColor(mBlack);

        floateNewestView.setVisibility(View.INVISIBLE);
        floateFastView.setVisibility(View.INVISIBLE);
        floateReconmandView.setVisibility(View.INVISIBLE);
        floatePriceView.setVisibility(View.INVISIBLE);

        headNewestView.setVisibility(View.INVISIBLE);
        headFastView.setVisibility(View.INVISIBLE);
        headReconmandView.setVisibility(View.INVISIBLE);
        headPriceView.setVisibility(View.INVISIBLE);
        switch (position) {
            case 0:
                headNewestTv.setTextColor(mRed);
                headNewestView.setVisibility(View.VISIBLE);
                floateNewestTv.setTextColor(mRed);
                floateNewestView.setVisibility(View.VISIBLE);
                break;
            case 1:
                floateReconmandTv.setTextColor(mRed);
                floateReconmandView.setVisibility(View.VISIBLE);
                headReconmandTv.setTextColor(mRed);
                headReconmandView.setVisibility(View.VISIBLE);
                break;
            case 2:
                floateFastTv.setTextColor(mRed);
                floateFastView.setVisibility(View.VISIBLE);
                headFastTv.setTextColor(mRed);
                headFastView.setVisibility(View.VISIBLE);
                break;
            case 3:
                floatePriceTv.setTextColor(mRed);
                floatePriceView.setVisibility(View.VISIBLE);
                headPriceTv.setTextColor(mRed);
                headPriceView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Every reply first cancels the progress dialog and ends the refresh animation. The 86041
     * branch handles index replies: "500" with an OneShoppingIndexBean goes to setIndexData, "-1"
     * counts as a load failure, and any other flag counts as no data.
     */
    @Override
    protected void dispatchNetResponse(String flag, int requestCode, String responseBody, Object data) {
        super.dispatchNetResponse(flag, requestCode, responseBody, data);
        cancelProgressDialog();
        mAutoRefreshLayout.refreshComplete();
        switch (requestCode) {
            case 86041:
                if ("500".equals(flag)) {
                    //加载首页数据
                    if (data != null && data instanceof OneShoppingIndexBean) {
                        mLoadDataView.showSuccess();
                        setIndexData((OneShoppingIndexBean) data);
                    } else {
                        mAutoRefreshLayout.noMoreData();
                        loadNoData();
                    }
                    // Only a "500" reply ends the initial state, so earlier failures keep the
                    // full-screen views.
                    isinit = false;
                } else if ("-1".equals(flag)) {
                    mAutoRefreshLayout.loadMoreFailure();
                    loadFaulre();
                } else {
                    mAutoRefreshLayout.loadMoreFailure();
                    loadNoData();
                }
                break;
            // On "500", shows the update_success text; otherwise shows the data's text if there is
            // any.
            case 5383:
                if ("500".equals(flag)) {
                    ToastUtils.showToast(mContext, getString(R.string.update_success));
                } else if (data != null) {
                    ToastUtils.showToast(mContext, data.toString());
                }
                break;
        }
    }

    /**
     * Created in initHeadView; advEntityList is refilled by setIndexData on each header refresh.
     */
    private IntegralScrollPagerMode adPagerMode;
    private List<AppAdvEntity> advEntityList;


    /**
     * Binds the views before initWidget uses them, and derives mMaxHeight from the screen height.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.fragment_same_city_lottery);
        unbinder = ButterKnife.bind(this);
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
    }

    /**
     * Runs in order: title, header, list, highlight of newest to match the default order_type 1,
     * loading state, first request. A retry shows loading again and repeats pullDown.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initHeadView();
        initView();
        setOrderTypeLayout(0);
        mLoadDataView.showLoading();
        pullDown();
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onRetry() {
                mLoadDataView.showLoading();
                pullDown();
            }
        });
    }

    /**
     * Releases the ad pager before unbinding the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adPagerMode.release();
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adPagerMode.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adPagerMode.startAutoScroll();
    }

}
