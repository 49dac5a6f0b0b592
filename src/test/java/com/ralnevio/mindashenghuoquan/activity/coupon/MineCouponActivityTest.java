/*
 * Drives the coupon screen under Robolectric against the test server, logging a user in before the
 * activity is created. The first test waits for the unused badge on tab 0. It then moves through
 * the three pages, checking each list's row count, the selected tab's text colour and a used
 * coupon's title, and clicks rows to see which shop screen each one starts. The second test logs
 * in a user with no unused coupon and expects the empty text and a hidden badge. Lists are read
 * from the fragments held by the pager adapter, so the tests move the pager to a page before
 * reading it.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

import static com.ralnevio.mindashenghuoquan.TestSupport.findList;
import static com.ralnevio.mindashenghuoquan.TestSupport.login;
import static com.ralnevio.mindashenghuoquan.TestSupport.row;
import static com.ralnevio.mindashenghuoquan.TestSupport.shownTexts;
import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.find.FindMerchantMainActivity;
import com.ralnevio.mindashenghuoquan.activity.takeaway.TakeAwayShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineCouponActivityTest {
    @Test
    public void listsTheThreeTabsWithTheUnusedBadgeAndOpensShops() throws Exception {
        startServer();
        login("13800000001", "123456");
        MineCouponActivity activity = Robolectric.setupActivity(MineCouponActivity.class);
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tbl_coupon_title);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_coupon);
        // Visibility is the sign that the coupon count has arrived; reading the badge text before
        // that could catch a stale value.
        waitFor(() -> badge(tabs).getVisibility() == View.VISIBLE);
        assertEquals("4", badge(tabs).getText().toString());
        final RecyclerView unused = list(pager, 0);
        // Page 0 is the current page after setupActivity, so its list exists without moving the
        // pager.
        waitFor(() -> unused.getAdapter().getItemCount() == 5);

        // Selecting page 1 first makes sure its fragment has a view before list() reads it; page 2
        // below is handled the same way.
        pager.setCurrentItem(1);
        final RecyclerView expired = list(pager, 1);
        waitFor(() -> expired.getAdapter().getItemCount() == 2);
        // The selected tab's text turns white while the others keep the title colour, so after the
        // move tab 1 is white and tab 0 is not.
        assertEquals(activity.getResources().getColor(R.color.white), tabText(tabs, 1).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.title_text_color), tabText(tabs, 0).getCurrentTextColor());
        pager.setCurrentItem(2);
        final RecyclerView used = list(pager, 2);
        waitFor(() -> used.getAdapter().getItemCount() == 2);
        assertEquals("老街面馆满30减6", ((TextView) used.getChildAt(0).findViewById(R.id.coupon_title)).getText().toString());

        // Shop type 1 opens the takeaway shop, type 0 the merchant.
        pager.setCurrentItem(0);
        row(unused, 0).performClick();
        // getNextStartedActivity takes the oldest recorded start, so each click is checked before
        // the next one.
        Intent takeaway = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeAwayShopActivity.class.getName(), takeaway.getComponent().getClassName());
        row(unused, 3).performClick();
        assertEquals(FindMerchantMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The captured intent is given to a real TakeAwayShopActivity to show that its extras are
        // enough for that screen to load the shop's name.
        final TakeAwayShopActivity shop = Robolectric.buildActivity(TakeAwayShopActivity.class, takeaway).setup().get();
        waitFor(() -> shownTexts(shop).contains("麦香外卖"));
    }

    @Test
    public void hidesTheBadgeWithNoUnusedCoupon() throws Exception {
        startServer();
        login("13800000002", "123456");
        MineCouponActivity activity = Robolectric.setupActivity(MineCouponActivity.class);
        // The empty-list text marks the end of loading, and only then does the hidden badge mean
        // anything.
        waitFor(() -> shownTexts(activity).contains("暂无数据"));
        assertEquals(View.GONE, badge((TabLayout) activity.findViewById(R.id.tbl_coupon_title)).getVisibility());
    }

    /**
     * getItem must return the fragment the pager has already attached; a fresh fragment has no
     * view, and getView() would be null here.
     */
    private static RecyclerView list(ViewPager pager, int page) {
        return findList(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_order));
    }

    private static TextView badge(TabLayout tabs) {
        // Badges are the unread text views inside each tab's custom view, and tab 0 is the unused
        // tab.
        return (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_layout_unread);
    }

    private static TextView tabText(TabLayout tabs, int tab) {
        return (TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_tab_layout_text);
    }
}
