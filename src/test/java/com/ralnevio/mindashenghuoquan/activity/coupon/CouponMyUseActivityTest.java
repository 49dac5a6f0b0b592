/*
 * Tests coupon picking at checkout, with used_coupon set, an amount of 30 and shop 101. The screen
 * lists the logged-in user's unused coupons for that shop. Tapping one not yet in force, or one
 * whose threshold exceeds the amount, shows a toast and keeps the screen. Tapping one the amount
 * reaches finishes with result code 257 and that coupon in the result intent.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

import static com.ralnevio.mindashenghuoquan.TestSupport.findList;
import static com.ralnevio.mindashenghuoquan.TestSupport.login;
import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.data.CouponBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponMyUseActivityTest {
    @Test
    public void picksOnlyACouponInForceThatTheAmountReaches() throws Exception {
        startServer();
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponMyUseActivity.class)
                .putExtra("used_coupon", true).putExtra("goodsAmount", "30").putExtra("shop_id_coupons", "101");
        CouponMyUseActivity activity = Robolectric.buildActivity(CouponMyUseActivity.class, intent).setup().get();
        final RecyclerView list = findList(activity.findViewById(R.id.lv_order));
        // Shop 101's unused coupons: 5 off 20, 10 off 50, and one that starts in 2098.
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        // Child 2 is the coupon that only starts in 2098.
        list.getChildAt(2).performClick();
        assertEquals("该优惠券还未生效", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).performClick();
        // Child 1 needs 50, more than the amount of 30.
        assertEquals("满50.0元才可使用该优惠券", ShadowToast.getTextOfLatestToast());

        // Child 0 needs 20, which 30 reaches, so the screen closes and returns coupon 1.
        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(257, shadowOf(activity).getResultCode());
        assertEquals(1, ((CouponBean) shadowOf(activity).getResultIntent().getSerializableExtra("coupon")).getId());
    }
}
