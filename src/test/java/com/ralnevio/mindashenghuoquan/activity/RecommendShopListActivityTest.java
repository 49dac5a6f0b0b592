package com.ralnevio.mindashenghuoquan.activity;

import static com.ralnevio.mindashenghuoquan.TestSupport.findList;
import static com.ralnevio.mindashenghuoquan.TestSupport.shownTexts;
import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.config.AppConfig;
import com.ralnevio.mindashenghuoquan.config.Constant;
import com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendShopListActivityTest {
    @After
    public void resetLocation() {
        Constant.Location.latitude = 0;
        Constant.Location.longitude = 0;
    }

    @Test
    public void pagesThroughTheShopsAndReloadsOnPullDown() throws Exception {
        startServer();
        // Set before the activity is created, because its first load already runs during setup.
        Constant.Location.latitude = 30.5;
        Constant.Location.longitude = 114.3;
        final RecommendShopListActivity activity = Robolectric.setupActivity(RecommendShopListActivity.class);
        final AutoRefreshLayout layout = (AutoRefreshLayout) activity.findViewById(R.id.mAutoRefreshLayout);
        final RecyclerView list = findList(layout);
        // 11 rows are the first page of 10 shops plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(shownTexts(activity).contains("老街面馆"));
        assertTrue(shownTexts(activity).contains("0m"));
        // Reaching the footer loads page 1, then page 2 of one shop ends paging.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        // After the last page, 21 shops put the footer at 21; showing it again yields the
        // end-of-list text.
        list.scrollToPosition(21);
        waitFor(() -> shownTexts(activity).contains("没有更多了"));
        assertTrue(shownTexts(activity).contains("快乐宠物"));

        // Called directly to act as a pull-down; the list goes back to the first page, 10 shops
        // plus footer.
        layout.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void unreachableServerShowsFailureAndRetryLoads() throws Exception {
        StubServer server = startServer();
        // Stopped before the screen exists, so its very first load fails.
        server.stop();
        final RecommendShopListActivity activity = Robolectric.setupActivity(RecommendShopListActivity.class);
        waitFor(() -> shownTexts(activity).contains("加载失败，点击重试"));

        // A new server may get a new port; startServer points the app at it again before the
        // retry.
        startServer();
        activity.findViewById(R.id.title_bar_load_view).performClick();
        waitFor(() -> shownTexts(activity).contains("老街面馆"));
        assertFalse(shownTexts(activity).contains("加载失败，点击重试"));
    }

    @Test
    public void refusalShowsTheServersMsg() throws Exception {
        startServer();
        // Requests go under a retired/ path, for which the screen is expected to show the server's
        // message below.
        AppConfig.setServerUrl(AppConfig.SERVER_URL + "retired/");
        final RecommendShopListActivity activity = Robolectric.setupActivity(RecommendShopListActivity.class);
        waitFor(() -> shownTexts(activity).contains("接口不存在"));
        // Zero means not even a footer row is added on a refusal.
        assertEquals(0, findList(activity.findViewById(R.id.mAutoRefreshLayout))
                .getAdapter().getItemCount());
    }
}
