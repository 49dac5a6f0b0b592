/*
 * Tests the errand order details screen against the test server. It covers cancelling a waiting
 * order, a refused cancel, paying through RunErrandsPayActivity with the pay-window countdown,
 * confirming receipt with its reward dialog, calling the courier and choosing a map screen. Most
 * tests open an order through launcher() for user 1 and wait until its order number shows, so
 * assertions run on loaded data. Paying goes through the real pay screen: the helper starts it
 * from the recorded intent, clicks a row, and hands the pay screen's result back by hand. Clicks
 * go through click(), and static location and app id settings are put back after each test.
 */
package com.ralnevio.mindashenghuoquan.activity.delivery;

import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.activity.BBGMapPointActivity;
import com.ralnevio.mindashenghuoquan.activity.MapPointActivity;
import com.ralnevio.mindashenghuoquan.config.Constant;
import com.ralnevio.mindashenghuoquan.data.delivery.RunnerOrderBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import billing.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class RunErrandsOrderDetailsActivityTest {
    /**
     * Constant fields are static and survive into the next test, so the latitude, longitude and
     * appId set by the pay and courier tests are zeroed here.
     */
    @After
    public void reset() {
        Constant.appId = 0;
        Constant.Location.latitude = 0;
        Constant.Location.longitude = 0;
    }

    @Test
    public void opensByIdsAndCancelsAWaitingOrder() throws Exception {
        startServer();
        final RunErrandsOrderDetailsActivity activity = open("1001");
        // Order 1001 has no courier yet: the commit button offers cancel, and the courier panel
        // and start distance stay hidden.
        assertEquals("取消订单", activity.mOrderCommitTv.getText().toString());
        assertEquals(View.GONE, activity.mSenderInfoMainView.getVisibility());
        assertEquals(View.GONE, activity.mProdStartDistanceTv.getVisibility());
        // The pickup point is 0,0: the map gets the user's position alone.
        activity.startAddressLayout.performClick();
        // The toast comes first, yet a map screen is still started, as the next lines check.
        assertEquals("位置信息不正确", ShadowToast.getTextOfLatestToast());
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapPointActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, map.getParcelableArrayListExtra("csl.map.lbs.point.arr").size());

        click(activity.mOrderCommitTv);
        waitFor(activity::isFinishing);
        // The server builds order_desc from the order number, so R1001 in the toast shows that the
        // server's text reached the screen. The server also removes the order from its list.
        assertEquals("订单R1001已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelAfterACourierTookTheOrderIsRefused() throws Exception {
        startServer();
        // Gson reads this loose JSON, with single quotes and unquoted names. The bean says
        // senderStatus 0, but the server's order 1002 has a courier, and the cancel route checks
        // its own senderStatus and refuses.
        RunnerOrderBean stale = new Gson().fromJson("{userId:'1',orderId:'1002',orderNo:'R1002',senderStatus:0,orderStatus:1}",
                RunnerOrderBean.class);
        final RunErrandsOrderDetailsActivity activity = Robolectric.buildActivity(RunErrandsOrderDetailsActivity.class,
                new Intent().putExtra("entity", stale)).setup().get();
        click(activity.mOrderCommitTv);
        waitFor(() -> "配送员已接单，订单不可取消".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paysThroughThePayScreenAndCountsDownThePayWindow() throws Exception {
        startServer();
        // These are set before open(), so the screen already has them when it draws the order;
        // reset() zeroes them afterwards.
        Constant.Location.latitude = 30.5;
        Constant.Location.longitude = 114.3;
        final RunErrandsOrderDetailsActivity activity = open("1003");
        assertEquals("超时", activity.mLeftTimeTv.getText().toString());
        assertEquals(View.VISIBLE, activity.mProdSEndDistanceTv.getVisibility());

        // The billing stand-in answers unpaid: the way is recorded and the pay window counts down.
        assertEquals(102, pay(activity, 2));
        // Row 2 gave 102 above. The server records the pay way but changes orderStatus only when
        // the request carries paid=1, so the order still waits for payment.
        assertEquals("将订单失效,请及时支付", activity.mOrderTipTv.getText().toString());
        assertEquals(View.VISIBLE, activity.mOrderTimeTipTv.getVisibility());
        // Advancing the main looper sixteen minutes runs the countdown to its end without real
        // waiting. Afterwards the tip reads expired and the commit button is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals("订单已失效", activity.mOrderTipTv.getText().toString());
        assertFalse(activity.mOrderCommitTv.isEnabled());

        // Paid: the order is paid and on its way.
        final RunErrandsOrderDetailsActivity paid = open("1004");
        // Marking the order before paying makes BillingClient.pay answer true for R1004, and the
        // pay screen ends with 101.
        BillingClient.markPaid("R1004");
        assertEquals(101, pay(paid, 3));
        // On the paid path the server moves orderStatus to 2 and sets actualFee to totalFee minus
        // balance.
        assertEquals("订单支付成功,派送中...", paid.mOrderTipTv.getText().toString());
        assertTrue(paid.mOrderOtherPayTipTv.getText().toString().contains("微信支付(已支付)"));
    }

    @Test
    public void confirmsReceiptAndListsTheRewards() throws Exception {
        startServer();
        final RunErrandsOrderDetailsActivity activity = open("1006");
        // Confirming succeeds, so order 1006 must have senderStatus 3, the only state in which the
        // server accepts status 6.
        click(activity.mOrderCommitTv);
        // The finished state is drawn just before the tip dialog opens.
        waitFor(() -> "订单状态: 已完成".equals(activity.mOrderStateTv.getText().toString()));
        // The message joins the reward fields of the status reply. The first-order line is there
        // because the server pays first_order_money only when no other order of the same user is
        // already finished.
        assertEquals("已赠送您5.00元优惠劵1张!\n增加10积分\n增加5经验首单奖励2.0元",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A finished order has nothing left to commit, so the button is hidden.
        assertEquals(View.GONE, activity.mOrderCommitTv.getVisibility());
    }

    @Test
    public void callsTheCourierAndOpensTheTenantMap() throws Exception {
        startServer();
        RunErrandsOrderDetailsActivity activity = open("1002");
        // Order 1002 has a courier, so the courier panel is shown.
        assertEquals(View.VISIBLE, activity.mSenderInfoMainView.getVisibility());
        // Granting CALL_PHONE lets the call go ahead once the confirm dialog is accepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity.mSenderInfoCallphoneIv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The call may start after the dialog closes, so the test waits for a recorded start
        // before reading it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The number is the courier's phone, taken from the sender object the server adds to the
        // order.
        assertEquals("tel:13800000002", shadowOf(activity).getNextStartedActivity().getDataString());

        // App id 61 makes the end address open BBGMapPointActivity instead of MapPointActivity;
        // reset() restores 0.
        Constant.appId = 61;
        click(activity.endAddressLayout);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(BBGMapPointActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("30.52", map.getStringExtra("KEY_LAT_2"));
    }

    /** Pays on the pay screen the way of a line and hands its result back; the result code. */
    private static int pay(RunErrandsOrderDetailsActivity activity, int line) throws Exception {
        click(activity.mOrderCommitTv);
        Intent payIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        final RunErrandsPayActivity pay = Robolectric.buildActivity(RunErrandsPayActivity.class, payIntent).setup().get();
        // The shadow clicks by position, so line is a row index in the pay screen's list.
        shadowOf((ListView) pay.findViewById(R.id.text_list)).performItemClick(line);
        waitFor(pay::isFinishing);
        // Robolectric does not pass a finished activity's result to its caller, so the pay result
        // is handed to the details screen by hand.
        shadowOf(activity).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return shadowOf(pay).getResultCode();
    }

    private static RunErrandsOrderDetailsActivity open(String orderId) throws Exception {
        // launcher only records a start on the application. The recorded intent then builds the
        // real activity, so the test runs with exactly the extras launcher puts in.
        RunErrandsOrderDetailsActivity.launcher(RuntimeEnvironment.getApplication(), "1", orderId);
        final RunErrandsOrderDetailsActivity activity = Robolectric.buildActivity(RunErrandsOrderDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The order number appears only after the detail reply is drawn, so it marks the end of
        // loading.
        waitFor(() -> activity.mOrderNoTv.getText().toString().contains(orderId));
        return activity;
    }

    private static void click(View view) throws Exception {
        // Robolectric does not pass a finished activity's result to its caller, so the pay result
        // is handed to the details screen by hand.
        waitFor(() -> true); // lets ButterKnife's click debouncing reset
        view.performClick();
    }
}
