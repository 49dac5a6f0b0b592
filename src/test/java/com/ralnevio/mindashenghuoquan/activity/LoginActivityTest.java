package com.ralnevio.mindashenghuoquan.activity;

import static com.ralnevio.mindashenghuoquan.TestSupport.startServer;
import static com.ralnevio.mindashenghuoquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void logsInStoresTheUserAndBroadcasts() throws Exception {
        startServer();
        // An AtomicInteger serves as the counter because the anonymous receiver can only capture
        // an effectively final reference.
        final AtomicInteger broadcasts = new AtomicInteger();
        // The receiver is registered before any click so that the broadcast from the successful
        // login cannot be missed.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("csl.loginchangstate.broadcast"));
        final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        // An empty field is refused and nothing is sent.
        setText(activity, R.id.login_phone, "13800000001");
        activity.findViewById(R.id.login_btn).performClick();
        // Asserted without waiting: the empty-password toast appears at once, before any request
        // could be made.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        setText(activity, R.id.login_password, "wrong");
        activity.findViewById(R.id.login_btn).performClick();
        // This toast comes from the server's reply, so the test runs the looper until it appears.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BaseApplication.getInstance().getLoginUser());

        setText(activity, R.id.login_password, "123456");
        activity.findViewById(R.id.login_btn).performClick();
        // Finishing is the sign that the successful reply was handled; the user and result are
        // only checked after it.
        waitFor(activity::isFinishing);
        assertEquals("1", BaseApplication.getInstance().getLoginUser().id);
        // Exactly one broadcast: the refused attempt sent none.
        assertEquals(1, broadcasts.get());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * The id must name a TextView or the cast throws.
     */
    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
