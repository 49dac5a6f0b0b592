/*
 * Tests the red-packet detail screen. It covers loading and paging a packet's takers, the share
 * menu, and each link that starts another screen. It also covers the logged-out redirect, hiding
 * the totals for tenant 176, and the failure view. Tests that need a user log in before creating
 * the activity. Constant.appId is static and one test sets it, so the @After hook puts it back to
 * 0.
 */
package com.ralnevio.mindashenghuoquan.activity;

import static com.ralnevio.mindashenghuoquan.TestSupport.findList;
import static com.ralnevio.mindashenghuoquan.TestSupport.login;
import static com.ralnevio.mindashenghuoquan.TestSupport.row;
import static com.ralnevio.mindashenghuoquan.TestSupport.shownTexts;
import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.find.FindMerchantMainActivity;
import com.ralnevio.mindashenghuoquan.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.mindashenghuoquan.config.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketGetDetailActivityTest {
    @After
    public void resetTenant() {
        Constant.appId = 0;
    }

    @Test
    public void showsThePacketPagesItsTakersSharesAndLinks() throws Exception {
        startServer();
        login("13800000001", "123456");
        final RedPacketGetDetailActivity activity = Robolectric.setupActivity(RedPacketGetDetailActivity.class);
        // The activity's view fields are read directly, which this test can do because it shares
        // the activity's package.
        final RecyclerView list = findList(activity.mAutoRefreshLayout);
        // Packet 8 by default: header, the first 30 of its 45 takers, footer, load-more row.
        waitFor(() -> list.getAdapter().getItemCount() == 33);
        assertTrue(shownTexts(activity).containsAll(java.util.Arrays.asList("2.50", "100.00元", "45个", "未领取", "5个")));
        assertEquals(View.VISIBLE, activity.redpacket_detail_link.getVisibility());
        // Position 32 is the load-more row; showing it loads the other 15 of the 45 takers, so 33
        // + 15 = 48 rows.
        row(list, 32);
        waitFor(() -> list.getAdapter().getItemCount() == 48);
        // Position 47 is the new load-more row; with all takers loaded it turns into the
        // end-of-list text.
        row(list, 47);
        waitFor(() -> shownTexts(activity).contains("没有更多了"));

        activity.redpacket_detail_share.performClick();
        // The share button opens a popup; its ListView is taken from the latest popup Robolectric
        // recorded, and row 0 is clicked as the share entry.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(menu).performItemClick(0);
        // The started intent is the chooser; the ACTION_SEND intent sits inside it under
        // EXTRA_INTENT, so the text is read from that inner intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("开业大吉，红包送不停",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        assertStarts(activity, activity.redpacket_detail_collection, FindMerchantMainActivity.class);
        assertStarts(activity, activity.redpacket_detail_link, WebViewActivity.class);
        // With all 45 takers loaded the header is at 0 and the takers at 1–45, so position 46 is
        // the footer; its first child leads to MyRedPacketActivity.
        assertStarts(activity, ((ViewGroup) row(list, 46)).getChildAt(0), MyRedPacketActivity.class);
        assertStarts(activity, row(list, 0).findViewById(R.id.to_one_shopping), OneShoppingMainActivity.class);
        // The logged-in user's own-packets screen is expected to list this packet with its 2.50
        // amount.
        final MyRedPacketActivity mine = Robolectric.setupActivity(MyRedPacketActivity.class);
        waitFor(() -> shownTexts(mine).contains("老街面馆开业红包 2.50元"));
        activity.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForALoginWhenLoggedOut() throws Exception {
        startServer();
        RedPacketGetDetailActivity activity = Robolectric.setupActivity(RedPacketGetDetailActivity.class);
        // peekNextStartedActivity leaves the entry in place, so the assert below can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // With no login the data never loads, so the loading text stays.
        assertTrue(shownTexts(activity).contains("加载中..."));
    }

    @Test
    public void tenant176HidesTheTotalsAndAPacketWithoutUrlHidesTheLink() throws Exception {
        startServer();
        login("13800000002", "123456");
        // Set after logging in but before the activity exists, so the screen sees tenant 176 when
        // it lays out its totals.
        Constant.appId = 176;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketGetDetailActivity.class).putExtra("id", "9");
        final RedPacketGetDetailActivity activity = Robolectric.buildActivity(RedPacketGetDetailActivity.class, intent).setup().get();
        waitFor(() -> shownTexts(activity).contains("已领完"));
        assertTrue(shownTexts(activity).contains("1.20"));
        assertEquals(View.GONE, activity.findViewById(R.id.ly_sum_money).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.redpacket_not_get_count).getVisibility());
        assertEquals(View.GONE, activity.redpacket_detail_link.getVisibility());
    }

    @Test
    public void unreachableServerShowsTheFailureView() throws Exception {
        StubServer server = startServer();
        login("13800000001", "123456");
        // Stopped after the login succeeded, so only the detail load fails.
        server.stop();
        final RedPacketGetDetailActivity activity = Robolectric.setupActivity(RedPacketGetDetailActivity.class);
        waitFor(() -> shownTexts(activity).contains("加载失败，点击重试"));
    }

    /**
     * getNextStartedActivity removes the entry it returns, so each call checks only the start
     * caused by its own click.
     */
    private static void assertStarts(RedPacketGetDetailActivity activity, View view, Class<?> screen) throws Exception {
        waitFor(() -> true); // lets ButterKnife's click debouncing reset
        view.performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
