/*
 * Walks the coupon-claim screen from guest to logged-in user. A guest's claim goes to login, and
 * the login broadcast reloads the list for user 1. A claim then removes its row and briefly shows
 * a notice popup. A repeat claim gets the server's refusal toast, and a late reply for a row
 * already gone leaves the list as it is.
 */
package com.ralnevio.mindashenghuoquan.activity.coupon;

import static com.ralnevio.mindashenghuoquan.TestSupport.findList;
import static com.ralnevio.mindashenghuoquan.TestSupport.login;
import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.LoginActivity;
import com.ralnevio.mindashenghuoquan.data.CouponBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponGetActivityTest {
    @Test
    public void claimsAfterLoginAndShowsTheRefusalOfASecondClaim() throws Exception {
        startServer();
        final CouponGetActivity activity = Robolectric.setupActivity(CouponGetActivity.class);
        final RecyclerView list = findList(activity.findViewById(R.id.lv_order));
        // A guest sees the first 10 of the 13 coupons still open.
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        claimButton(list).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The login broadcast reloads the list: user 1 holds 5 of the 13 already.
        login("13800000001", "123456");
        // 13 open coupons less user 1's 5 leaves 8 rows, plus the footer makes 9.
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        View claim = claimButton(list);
        // The coupon is taken from the button's tag before the click, since its row is removed
        // afterwards.
        CouponBean claimed = (CouponBean) claim.getTag();
        claim.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertTrue(activity.noticePopupWindow.isShowing());
        // The notice popup closes by itself; the looper is run until it does.
        waitFor(() -> !activity.noticePopupWindow.isShowing());

        // Claiming the same coupon again directly, its row already gone, makes the server refuse
        // it.
        activity.mCurrentUseCoupon = claimed;
        activity.getCouponThread(claimed.getId());
        waitFor(() -> "该优惠券已领取，不可重复领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, list.getAdapter().getItemCount());

        // A claim's reply after a reload that dropped its row removes no other row.
        activity.mCurrentUseCoupon = claimed;
        // A reply fed straight in for the claimed coupon, whose row the list no longer holds.
        activity.dispatchNetResponse("500", 4866, "", null);
        assertEquals(8, list.getAdapter().getItemCount());
    }

    private static View claimButton(RecyclerView list) {
        // Uses the first attached row, so the claim button belongs to whichever coupon is
        // currently first on screen.
        return list.getChildAt(0).findViewById(R.id.getCoupon);
    }
}
