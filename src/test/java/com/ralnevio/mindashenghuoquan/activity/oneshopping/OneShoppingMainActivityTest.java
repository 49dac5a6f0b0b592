/*
 * Drives the one-shopping index screen. It covers the list of open terms under a header of ended
 * terms and ads, price sorting from both the header bar and the floated bar, paging, views that
 * follow the scroll, adding to the cart with and without a login, and the screens the header
 * opens. The second test starts with the server stopped and expects the failure view, then
 * restarts the server and retries. Rows are counted with the header at position 0 and a load-more
 * row at the end, so each item count is the number of terms plus two.
 */
package com.ralnevio.mindashenghuoquan.activity.oneshopping;

import static com.ralnevio.mindashenghuoquan.TestSupport.findList;
import static com.ralnevio.mindashenghuoquan.TestSupport.login;
import static com.ralnevio.mindashenghuoquan.TestSupport.row;
import static com.ralnevio.mindashenghuoquan.TestSupport.shownTexts;
import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.LoginActivity;
import com.ralnevio.mindashenghuoquan.activity.WebViewActivity;
import com.ralnevio.mindashenghuoquan.config.AppConfig;
import com.ralnevio.mindashenghuoquan.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.mindashenghuoquan.view.IGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OneShoppingMainActivityTest {
    @Test
    public void showsSortsAndPagesTheIndexAndAddsToTheCart() throws Exception {
        startServer();
        final OneShoppingMainActivity activity = Robolectric.setupActivity(OneShoppingMainActivity.class);
        final RecyclerView list = findList(activity.mAutoRefreshLayout);
        // Header, 10 open terms (newest first), load-more row; 4 ended terms and 3 ads above.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The default order puts the newest term in row 1.
        assertEquals("电热水壶", firstName(list));
        assertEquals(4, activity.oneEndList.size());
        assertEquals(View.VISIBLE, activity.scrollVpLayout.getVisibility());
        // There is one page dot per ad, so three ads give three dots.
        assertEquals(3, ((LinearLayout) activity.headView.findViewById(R.id.scroll_point_vp)).getChildCount());

        // Price sorts low to high, then a second tap high to low, in both bars.
        activity.headPriceLayout.performClick();
        // The first tap sorts low to high, so the cheapest term leads.
        waitFor(() -> "保温杯".equals(firstName(list)));
        // The floated bar shares the sort state, so its tap counts as the second tap and reverses
        // the order.
        activity.floatePriceLayout.performClick();
        waitFor(() -> "iPhone 15".equals(firstName(list)));
        // The arrow and colour are checked on the header bar although the tap came from the
        // floated bar, showing that both bars are kept in step.
        assertEquals(R.mipmap.app_home_arrows_image_icon, shadowOf(activity.headPriceUpdownIv.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getResources().getColor(R.color.text_price_color), activity.headPriceTv.getCurrentTextColor());

        // Load-more appends the open terms alone; 21 end paging.
        row(list, 11);
        // Reaching row 11, the load-more row, fetches the next page: 12 rows become 22, that is 1
        // header, 20 terms and 1 load-more row.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Row 21 asks again; only one term is left, giving 23.
        row(list, 21);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        // Paging leaves the ended terms alone, so the header still holds 4.
        assertEquals(4, activity.oneEndList.size());

        // The floated bar and the back-to-top button follow the scroll.
        activity.moveToTop.performClick();
        // The top is reached when the list can no longer scroll up.
        waitFor(() -> !list.canScrollVertically(-1));
        assertEquals(View.GONE, activity.floatedScreenTypeLayout.getVisibility());
        // Scrolling just past the header's height brings out the floated sort bar.
        list.scrollBy(0, activity.headViewHeight + 10);
        assertEquals(View.VISIBLE, activity.floatedScreenTypeLayout.getVisibility());
        // A further mMaxHeight of scroll brings out the back-to-top button.
        list.scrollBy(0, activity.mMaxHeight);
        assertEquals(View.VISIBLE, activity.moveToTop.getVisibility());

        // Adding while logged out asks for a login and sends nothing.
        OneShoppingOpenBean earphones = new OneShoppingOpenBean();
        earphones.id = 4;
        earphones.term_id = 3;
        activity.addToCart(earphones);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login("13800000001", "123456");
        // After login the same call reaches the server and adds one share.
        activity.addToCart(earphones);
        waitFor(() -> "已加入清单".equals(ShadowToast.getTextOfLatestToast()));
        // The earphones have one share left, now in the cart.
        activity.addToCart(earphones);
        waitFor(() -> "剩余份数不足".equals(ShadowToast.getTextOfLatestToast()));

        activity.oneShoppingCartLayout.performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        // The cart screen is built from the intent the cart button started, and lists the added
        // term with its period and count.
        final OneShoppingShopCartActivity cartScreen = Robolectric.buildActivity(OneShoppingShopCartActivity.class, cart).setup().get();
        waitFor(() -> shownTexts(cartScreen).contains("蓝牙耳机 第3期 x1"));

        activity.gzResultIv.performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(AppConfig.oneShoppingRuleUrl, rules.getStringExtra("uri_key"));

        activity.headView.findViewById(R.id.new_open_more_tv).performClick();
        assertEquals(OneShoppingEndActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        IGridView ended = (IGridView) activity.headView.findViewById(R.id.new_open_grid_view);
        // Position 0 is the first ended term, and clicking it starts its detail screen.
        ended.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        final OneShoppingDetailActivity detailScreen = Robolectric.buildActivity(OneShoppingDetailActivity.class, detail).setup().get();
        waitFor(() -> shownTexts(detailScreen).contains("获奖者:丽丽"));
    }

    @Test
    public void unreachableServerShowsFailureAndRetryLoads() throws Exception {
        StubServer server = startServer();
        // Stopping the server makes the first load fail.
        server.stop();
        final OneShoppingMainActivity activity = Robolectric.setupActivity(OneShoppingMainActivity.class);
        waitFor(() -> shownTexts(activity).contains("加载失败，点击重试"));
        // Starting the server again before the retry tap lets the same activity load normally.
        startServer();
        activity.mLoadDataView.performClick();
        final RecyclerView list = findList(activity.mAutoRefreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // A successful load hides the retry view.
        assertEquals(View.GONE, activity.mLoadDataView.getVisibility());
    }

    private static String firstName(RecyclerView list) throws Exception {
        // Row 0 is the header, so row 1 holds the first term's name.
        return ((TextView) row(list, 1).findViewById(R.id.open_name)).getText().toString();
    }
}
