/*
 * Shows the detail of one red packet: a header with logo, texts and amounts, a list of the people
 * who received it, and a footer that opens MyRedPacketActivity. setRootView binds the views with
 * ButterKnife and shows loading, and initViews uses those bound views, so it must run first.
 * initData reads the packet id. initDataFromThread asks for the detail only when a user is logged
 * in. A request type 5123 reply carries the detail bean, and its embedded list fills the first
 * page. Load-more brings later pages as request type 5124. page is shared by refresh and load-more
 * and moves forward only after a batch of 30 or more rows.
 */
package com.ralnevio.mindashenghuoquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.find.FindMerchantMainActivity;
import com.ralnevio.mindashenghuoquan.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.mindashenghuoquan.adapter.RedpacketDetailListAdapter;
import com.ralnevio.mindashenghuoquan.base.BaseActivity;
import com.ralnevio.mindashenghuoquan.callback.MenuItemClickCallBack;
import com.ralnevio.mindashenghuoquan.config.Constant;
import com.ralnevio.mindashenghuoquan.core.manager.BitmapManager;
import com.ralnevio.mindashenghuoquan.core.utils.StringUtils;
import com.ralnevio.mindashenghuoquan.core.utils.Utils;
import com.ralnevio.mindashenghuoquan.data.LoginBean;
import com.ralnevio.mindashenghuoquan.data.Menu.OMenuItem;
import com.ralnevio.mindashenghuoquan.data.Menu.ShareObj;
import com.ralnevio.mindashenghuoquan.data.helper.RedPacketHelper;
import com.ralnevio.mindashenghuoquan.data.red.GetRedPacketPepoleBean;
import com.ralnevio.mindashenghuoquan.data.red.RedpacketDetailBean;
import com.ralnevio.mindashenghuoquan.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.mindashenghuoquan.utils.IntentUtils;
import com.ralnevio.mindashenghuoquan.view.LoadDataView;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.mindashenghuoquan.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class RedPacketGetDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.redpacket_point_title)
    TextView redpacketPointTitle;
    @BindView(R.id.redpacket_detail_link)
    ImageView redpacket_detail_link;
    @BindView(R.id.redpacket_detail_share)
    ImageView redpacket_detail_share;
    @BindView(R.id.redpacket_detail_collection)
    ImageView redpacket_detail_collection;

    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;

    @BindView(R.id.top_title_ll)
    LinearLayout top_title_ll;

    @BindView(R.id.loadDataView)
    LoadDataView loadDataView;

    /**
     * Falling animation, attached to the title in initViews.
     */
    private Animation animationUtils;

    private BitmapManager bitmapManager = new BitmapManager();
    private RedpacketDetailListAdapter detailListAdapter;
    /**
     * Shared with detailListAdapter and changed in place by updateListView.
     */
    private List<GetRedPacketPepoleBean> redPacketPepoleList;
    /**
     * Packet id from the intent; initData puts in a fixed default when the extra is missing.
     */
    private String id;
    private ImageView logoImg;
    private TextView title;
    private TextView description;
    /**
     * getListData sends nothing while this is null, so load-more does nothing until
     * initDataFromThread has read a user.
     */
    private LoginBean mLoginBean;

    private TextView money;
    private TextView count;
    private TextView not_get_count;
    private TextView sum_money;
    private TextView to_one_shopping;
    private TextView not_get_count_label;

    private View getCountLy;
    private View summoneyLy;
    private LinearLayout redpacket_detail_money_ll;
    private RedpacketDetailBean redpacketDetailBean;
    private Unbinder mUnbinder;
    /**
     * Zero-based page of rows. pullDown resets it, and updateListView raises it after a full
     * batch.
     */
    private int page = 0;

    /**
     * Returns null until a detail has loaded. The image is the logo, or the picture when the logo
     * is empty. The content is the description, then the title, then a fixed text. The share title
     * is always the raw title.
     */
    private ShareObj getShareObj() {
        if (redpacketDetailBean != null) {
            ShareObj mShareobj = new ShareObj();

            String img_url = "";
            if (!TextUtils.isEmpty(redpacketDetailBean.getLogo())) {
                img_url = redpacketDetailBean.getLogo();
            } else {
                img_url = redpacketDetailBean.getPicture();
            }

            String title = "";
            if (!StringUtils.isNullOrEmpty(redpacketDetailBean.getDescription())) {
                title = redpacketDetailBean.getDescription();
            } else if (!StringUtils.isNullOrEmpty(redpacketDetailBean.getTitle())) {
                title = redpacketDetailBean.getTitle();
            } else {
                title = "红包分享";
            }

            mShareobj.setTitle(redpacketDetailBean.getTitle());
            mShareobj.setContent(title);
            mShareobj.setImgUrl(img_url);
            mShareobj.setShareType(801);
            mShareobj.setShareId(redpacketDetailBean.getId());
            return mShareobj;
        }
        return null;
    }

    @Override
    public void initWidget() {
        //add  headerView
        initViews();
    }

    private void initViews() {

        // The header is inflated with no parent, so its child views are looked up in headView, not
        // in the activity layout.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_red_dao_head, null);
        mAutoRefreshLayout.setHeaderView(headView);

        to_one_shopping = (TextView) headView.findViewById(R.id.to_one_shopping);
        // This id is not in the @OnClick list, so this listener is the only way into widgetClick's
        // to_one_shopping case.
        to_one_shopping.setOnClickListener(this);

        logoImg = (ImageView) headView.findViewById(R.id.redpacket_title_logo);

        title = (TextView) headView.findViewById(R.id.redpacket_title);

        description = (TextView) headView.findViewById(R.id.redpacket_description);

        redpacket_detail_money_ll = (LinearLayout) headView.findViewById(R.id.redpacket_detail_money_ll);

        money = (TextView) headView.findViewById(R.id.redpacket_money);

        count = (TextView) headView.findViewById(R.id.redpacket_count);

        getCountLy = headView.findViewById(R.id.ly_get_count);
        not_get_count = (TextView) headView.findViewById(R.id.redpacket_not_get_count);
        not_get_count_label = (TextView) headView.findViewById(R.id.redpacket_not_get_count_label);

        sum_money = (TextView) headView.findViewById(R.id.redpacket_sum_money);
        summoneyLy = headView.findViewById(R.id.ly_sum_money);

        View footerView = LayoutInflater.from(this).inflate(R.layout.item_red_dao_foot, null);

        mAutoRefreshLayout.setFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(RedPacketGetDetailActivity.this, MyRedPacketActivity.class);
            }
        });

        redPacketPepoleList = new ArrayList<GetRedPacketPepoleBean>();

        detailListAdapter = new RedpacketDetailListAdapter(mContext, redPacketPepoleList);
        // Refresh reloads the whole detail through pullDown, and load-more asks only for rows
        // through getListData.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(detailListAdapter);

        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getListData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        animationUtils = AnimationUtils.loadAnimation(this, R.anim.faling_animation);
        redpacketPointTitle.setAnimation(animationUtils);
        animationUtils.start();

        // An oneShoppingType of 0 hides the entry; any other value shows it.
        if (Constant.TypeLable.oneShoppingType == 0) {
            to_one_shopping.setVisibility(View.GONE);
        } else {
            to_one_shopping.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As a side effect, opens LoginActivity when no user is stored, and returns false.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void initDataFromThread() {
        mLoginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        // The request goes out only with both a stored user and an id; the reply is handled as
        // type 5123.
        if (isLogined() && id != null)
            RedPacketHelper.getLuckyMomenyDetail(this, id, mLoginBean.id);
    }

    final void pullDown() {
        // Because page is reset first, the detail reply's list passes through updateListView as
        // page 0 and replaces the old rows.
        page = 0;
        initDataFromThread();
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_red_packet_detail);
        mUnbinder = ButterKnife.bind(this);
        loadDataView.showLoading();
    }

    private void setData() {

        if (redpacketDetailBean != null) {
            showDetailData();
            // The rows embedded in the detail act as the first page: for example, 30 rows move
            // page from 0 to 1, so the next load-more asks for page 1.
            updateListView(redpacketDetailBean.getGetlist());
        } else {
            loadDataView.showFailure();
            mAutoRefreshLayout.onLoadMoreError();
        }

    }

    //分享红包详情
    private void share() {
        showMenuDialog(top_title_ll);
    }

    private void showDetailData() {
        if (redpacketDetailBean != null) {
            bitmapManager.displayImage(logoImg, redpacketDetailBean.getLogo());

            title.setText(redpacketDetailBean.getTitle());
            description.setText(redpacketDetailBean.getDescription());

            money.setText(Utils.formatMoney(Float
                    .valueOf(redpacketDetailBean.getMy_money())));

            // appId 176 hides the total-money and received-count rows; every other id shows them.
            if (Constant.appId == 176) {
                summoneyLy.setVisibility(View.GONE);
                getCountLy.setVisibility(View.GONE);
            } else {
                summoneyLy.setVisibility(View.VISIBLE);
                getCountLy.setVisibility(View.VISIBLE);
            }
            sum_money.setText(redpacketDetailBean.getTotal_money() + getString(R.string.rmb_flag_red));
            count.setText(redpacketDetailBean.getActual_count() + getString(R.string.ge2));
            // Remaining packets equal total minus received: for example, a total of 20 with 15
            // received gives 5.
            int cout = Integer.valueOf(redpacketDetailBean.getTotal_count()) - Integer.valueOf(redpacketDetailBean.getActual_count());
            // For appId 176, no remaining packets switches the label text and hides the number.
            // Other ids always show the number, even when it is 0 or less.
            if (Constant.appId == 176) {
                if (cout > 0) {
                    not_get_count_label.setText("未领取");
                    not_get_count_label.setVisibility(View.VISIBLE);
                    not_get_count.setText(cout + getString(R.string.ge2));
                } else {
                    not_get_count_label.setText("已领完");
                    not_get_count.setVisibility(View.GONE);
                }
            } else {
                not_get_count_label.setText("未领取");
                not_get_count.setVisibility(View.VISIBLE);
                not_get_count.setText(cout + getString(R.string.ge2));
            }
            //设置详情里的链接
            if (TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                // The link icon appears only when there is a URL; widgetClick checks the URL again
                // before it opens anything.
                redpacket_detail_link.setVisibility(View.GONE);
            } else {
                redpacket_detail_link.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    @OnClick({R.id.back, R.id.redpacket_detail_link, R.id.redpacket_detail_share, R.id.redpacket_detail_collection})
    public void widgetClick(View v) {

        // to_one_shopping arrives through the listener set in initViews; the other ids arrive
        // through @OnClick.
        switch (v.getId()) {
            case R.id.to_one_shopping:
                showActivity(this, OneShoppingMainActivity.class);
                break;
            case R.id.back:
                finish();
                System.gc();
                break;
            case R.id.redpacket_detail_link:
                if (redpacketDetailBean != null && !TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                    Bundle bundle = new Bundle();
                    // WebViewActivity gets the URL, the title and a sharing flag under these keys.
                    bundle.putString("uri_key",
                            redpacketDetailBean.getUrl());
                    bundle.putString("name", redpacketDetailBean.getTitle());
                    bundle.putBoolean("shareflag", true);
                    showActivity(this, WebViewActivity.class, bundle);
                }
                break;

            case R.id.redpacket_detail_share:
                share();
                break;
            case R.id.redpacket_detail_collection:
                if (redpacketDetailBean != null && !TextUtils.isEmpty(redpacketDetailBean.getCompany_id())) {
                    // Company type 1 opens the takeaway shop. Integer.parseInt throws
                    // NumberFormatException when company_id is not numeric. Every other type opens
                    // the merchant page by its string id.
                    if (redpacketDetailBean.getCompany_type() == 1) {
                        TakeAwayOutShopBean takeAwayOutShopBean = new TakeAwayOutShopBean();
                        takeAwayOutShopBean.id = Integer.parseInt(redpacketDetailBean.getCompany_id());
                        takeAwayOutShopBean.prod_count = redpacketDetailBean.getProd_count();
                        IntentUtils.toTakeAwayShop(mContext, takeAwayOutShopBean, takeAwayOutShopBean.prod_count, 0);
                    } else {
                        FindMerchantMainActivity.launcher(mContext, redpacketDetailBean.getCompany_id());
                    }
                }
                break;
        }

    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // The fixed id is used only when the intent has no "id" extra.
        if (id == null) {
            id = "8";
        }
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int requestType,
                                       String responseBody, Object responseObj) {
        // Runs for every reply: it closes the progress dialog and stops the refresh indicator
        // before branching.
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        switch (requestType) {
            case 5123:
                // Data is shown only for code "500" with a RedpacketDetailBean; anything else
                // shows the failure view and marks the footer.
                if ("500".equals(responseCode)) {
                    if (responseObj != null && responseObj instanceof RedpacketDetailBean) {
                        loadDataView.showSuccess();
                        redpacketDetailBean = (RedpacketDetailBean) responseObj;
                        setData();
                    } else {
                        loadDataView.showFailure();
                        mAutoRefreshLayout.onLoadMoreError();
                    }
                } else {
                    loadDataView.showFailure();
                    mAutoRefreshLayout.onLoadMoreError();

                }
                break;

            // Replies for later row pages. A list goes to updateListView, a "500" reply without a
            // list ends paging, and any other code only marks the footer as failed.
            case 5124:
                if ("500".equals(responseCode)) {
                    if (responseObj != null && responseObj instanceof List) {
                        updateListView((List<GetRedPacketPepoleBean>) responseObj);
                    } else {
                        mAutoRefreshLayout.onNoMoreData();
                    }
                } else {
                    mAutoRefreshLayout.onLoadMoreError();
                }
                break;
        }
    }

    protected void getListData() {
        // Asks for the current page; nothing is sent before a user has been read.
        if (mLoginBean != null)
            RedPacketHelper.getLuckyMomenyDetailList(this, id, page);
    }

    private void updateListView(List<GetRedPacketPepoleBean> list) {
        // A null list counts as a failure of the whole screen, not just of the footer.
        if (list != null) {
            if (page == 0) {
                redPacketPepoleList.clear();
            }
            if (list.size() > 0) {
                redPacketPepoleList.addAll(list);
            }
            // 30 is the full-page size here: 30 rows move page forward and keep load-more on,
            // while 12 rows end paging.
            if (list.size() >= 30) {
                page++;
                mAutoRefreshLayout.onLoadMoreComplete();
            } else {
                mAutoRefreshLayout.onNoMoreData();
            }
            mAutoRefreshLayout.notifyDataSetChanged();
        } else {
            loadDataView.showFailure();
            mAutoRefreshLayout.onLoadMoreError();
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        // ButterKnife is unbound before super.onDestroy, which releases the bound view references.
        mUnbinder.unbind();
        super.onDestroy();
    }


    /**
     * 显示功能菜单
     */
    private void showMenuDialog(View v) {
        // The menu gets the share data built from the current detail, which is null if it has not
        // loaded yet. Its item callback returns false for every item.
        TopNavMenuWindow mTopNavMenuWindow = new TopNavMenuWindow(this,
                null,
                new MenuItemClickCallBack() {
                    @Override
                    public boolean onMenuItemClick(OMenuItem menuItem, int position) {
                        return false;
                    }
                }
        );
        mTopNavMenuWindow.setShareObj(getShareObj());
        mTopNavMenuWindow.show(v);
    }
}
