/*
 * Exercises the courier's delivery screen: tab badges, reloading a tab whose count changed on the
 * server, the statistics page, the push extra that picks a page, and the login gate in front of
 * the courier's own screens. Each test starts the test server. The first test logs in a courier
 * before creating the activity. The second creates it logged out and logs in only just before the
 * login screen's result is handed back. An order's status is changed by calling the server's HTTP
 * route directly, so the screen only sees that change through the counts in a later list reply.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import static com.ralnevio.mindashenghuoquan.TestSupport.findList;
import static com.ralnevio.mindashenghuoquan.TestSupport.login;
import static com.ralnevio.mindashenghuoquan.TestSupport.shownTexts;
import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.LoginActivity;
import com.ralnevio.mindashenghuoquan.activity.WebViewActivity;
import com.ralnevio.mindashenghuoquan.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class DeliveryActivityTest {
    @Test
    public void listsTheTabsWithBadgesAndReloadsATabWhoseCountChanged() throws Exception {
        startServer();
        login("13800000002", "123456");
        final DeliveryActivity activity = Robolectric.setupActivity(DeliveryActivity.class);
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tbl_delivery_title);
        // The server returns the counts of every state in each list reply, so once tab 2 shows 3,
        // the badges of tabs 0 and 3 can be read straight away.
        waitFor(() -> "3".equals(badge(tabs, 2).getText().toString()));
        assertEquals("1", badge(tabs, 0).getText().toString());
        assertEquals("1", badge(tabs, 3).getText().toString());
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_delivery);
        // Moving to page 3 first builds its fragment, so list() finds a view.
        pager.setCurrentItem(3);
        final RecyclerView delivered = list(pager, 3);
        waitFor(() -> delivered.getAdapter().getItemCount() == 2);

        // The customer confirms receipt: the next list reply's counts make the delivered tab reload.
        new URL(AppConfig.SERVER_URL + "runner/order/status?user_id=1&order_id=1006&status=6").openStream().close();
        ((com.ralnevio.mindashenghuoquan.view.autorefresh.AutoRefreshLayout) list(pager, 2).getParent()).onRefresh();
        waitFor(() -> badge(tabs, 3).getVisibility() == View.GONE);
        // Tab 3's badge read 1 before the change; it hides when that count reaches 0, and the
        // reloaded list ends empty.
        waitFor(() -> delivered.getAdapter().getItemCount() == 0);

        // The statistics page of the logged-in courier.
        activity.findViewById(R.id.title_bar_right).performClick();
        // With a courier logged in, the right title button opens the statistics page in a
        // WebViewActivity, passing the page URL in uri_key.
        Intent stats = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), stats.getComponent().getClassName());
        // The page is fetched straight from the server. The \A delimiter makes Scanner return the
        // whole body as a single token.
        String page = new Scanner(new URL(stats.getStringExtra("uri_key")).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The server sums totalFee over the courier's finished orders at scale 2, so the two
        // finished orders must come to 30.00 here.
        assertTrue(page.contains("已完成: 2") && page.contains("配送收入: 30.00元"));
    }

    @Test
    public void accountAsksForALoginFirstAndOpensATabFromThePush() throws Exception {
        startServer();
        // push_tab_id picks the starting page, so the pager should open on page 2 with no swipe.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity.class).putExtra("push_tab_id", 2);
        DeliveryActivity activity = Robolectric.buildActivity(DeliveryActivity.class, push).setup().get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_delivery)).getCurrentItem());

        // With nobody logged in, the statistics button sends the user to the login screen instead.
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_awm_account).performClick();
        // The account icon uses startActivityForResult, so its login intent is found with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login("13800000002", "123456");
        // The login happens before RESULT_OK is handed back, so the activity finds a logged-in
        // user and goes on to the courier info screen.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        Intent info = shadowOf(activity).getNextStartedActivity();
        final DeliveryUserInfoActivity user = Robolectric.buildActivity(DeliveryUserInfoActivity.class, info).setup().get();
        // The info screen is built from the intent the delivery screen started, and shows the name
        // field of the server's courier info reply.
        waitFor(() -> shownTexts(user).contains("姓名: 小红"));
    }

    private static RecyclerView list(ViewPager pager, int page) {
        return findList(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_order));
    }

    private static TextView badge(TabLayout tabs, int tab) {
        return (TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_tab_layout_unread);
    }
}
