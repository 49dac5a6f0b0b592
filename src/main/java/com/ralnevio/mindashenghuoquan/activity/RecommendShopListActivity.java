/*
 * Shows recommended shops as a paged pull-to-refresh list. initWidget builds the adapter over one
 * shared list and sends both pull-to-refresh and the retry callback to pullDown, which resets page
 * to 0. Load-more calls getRCShopList with the current page. Replies come back through
 * dispatchNetResponse as request type 4117, and setData either replaces the list (page 0) or
 * appends to it. page moves forward only after a batch of at least 10 items. While page is 0,
 * errors use the whole-screen states; after that they only flag the list footer.
 */
package com.ralnevio.mindashenghuoquan.activity;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.adapter.RecommendShopAdapter;
import com.ralnevio.mindashenghuoquan.base.BaseTitleBarActivity;
import com.ralnevio.mindashenghuoquan.config.Constant;
import com.ralnevio.mindashenghuoquan.data.helper.RemoteRequestHelper;
import com.ralnevio.mindashenghuoquan.data.home.AppRecommendedShopEntity;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendShopListActivity extends BaseTitleBarActivity {
    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * The adapter holds this same list, so it is changed in place and then notified; putting a new
     * list here would cut the adapter off from the data.
     */
    private List<AppRecommendedShopEntity> recommendedShopEntityList;
    private RecommendShopAdapter shopAdapter;
    /**
     * Zero-based page index sent with each request. pullDown resets it and setData raises it, so
     * it also records whether the current reply is a first load.
     */
    private int page;


    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.recommend_shop));
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.mAutoRefreshLayout);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        recommendedShopEntityList = new ArrayList<>();
        // The location is read once here, when the adapter is built.
        shopAdapter = new RecommendShopAdapter(mContext, recommendedShopEntityList, Constant.Location.latitude, Constant.Location.longitude);
        mAutoRefreshLayout.setAdapter(shopAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getRCShopList();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        // Show the loading state first, then send the request for page 0.
        loading();
        pullDown();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recommend_shop_list);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    final void getRCShopList() {
        // Sends the current page; the 1 and false arguments are passed unchanged for every page.
        RemoteRequestHelper.getRCShopList(this, 1, page, false);

    }

    final void pullDown() {
        page = 0;
        getRCShopList();
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int requestType, String responseBody, Object responseObj) {
        super.dispatchNetResponse(responseCode, requestType, responseBody, responseObj);
        // Runs for every reply, whatever its request type, so the refresh indicator always stops.
        mAutoRefreshLayout.onRefreshComplete();
        switch (requestType) {
            case 4117:
                // Called before the code is checked; the branches below may still switch to the
                // no-data or failure screens.
                loadSuccess();
                if ("500".equals(responseCode)) {
                    List<AppRecommendedShopEntity> recommendedShopList = (List<AppRecommendedShopEntity>) responseObj;
                    if (recommendedShopList != null && !recommendedShopList.isEmpty()) {
                        setData(recommendedShopList);
                    } else {
                        // With page 0, an empty first load shows the no-data screen. Later, an
                        // empty page such as page 3 only marks the load-more footer as failed.
                        if (page == 0) {
                            loadNoData();
                        } else {
                            mAutoRefreshLayout.onLoadMoreError();
                        }
                    }
                } else if ("-1".equals(responseCode)) {
                    if (page == 0) {
                        loadFailure();
                    } else {
                        mAutoRefreshLayout.onLoadMoreError();
                    }

                } else {
                    if (page == 0) {
                        if (responseObj != null) {
                            // The reply object's text becomes the no-data message when one is
                            // present.
                            loadNoData(responseObj.toString());
                        } else {
                            loadNoData();
                        }
                    } else {
                        mAutoRefreshLayout.onLoadMoreError();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setData(List<AppRecommendedShopEntity> recommendedShopList) {
        if (page == 0) {
            // Page 0 means a refresh, so old items are cleared before the new batch is added.
            recommendedShopEntityList.clear();
        }
        if (recommendedShopList != null) {
            if (recommendedShopList.size() > 0) {
                recommendedShopEntityList.addAll(recommendedShopList);
            }
            // Ten or more items means there may be more: for example, 10 items move page from 0 to
            // 1 and keep load-more on. 7 items leave page as it is and end paging.
            if (recommendedShopList.size() >= 10) {
                page++;
                mAutoRefreshLayout.onLoadMoreComplete();
            } else {
                mAutoRefreshLayout.onNoMoreData();
            }

        } else {
            mAutoRefreshLayout.onLoadMoreError();
            loadNoDataOrFailure(page);
        }
        // The list was changed in place above, so the adapter has to be told.
        mAutoRefreshLayout.notifyDataSetChanged();
    }
}
