package com.ralnevio.mindashenghuoquan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.mindashenghuoquan.activity.LoginActivity;
import com.ralnevio.mindashenghuoquan.base.BaseApplication;
import com.ralnevio.mindashenghuoquan.config.AppConfig;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/** Starts the stand-in server for a test, waits for replies and reads what a screen shows. */
public final class TestSupport {
    private static StubServer server;

    /**
     * A fresh stand-in server (its seed data as loaded), the app pointed at it, nobody logged in.
     * ButterKnife's click debouncing is switched back on: its static flag outlives a test whose
     * looper was dropped before the flag was reset.
     */
    public static StubServer startServer() throws Exception {
        // The flag is private, so it is set by reflection.
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.set(null, true);
        if (server != null) {
            server.stop();
        }
        // Port 0 takes a free port, so the URL must be rebuilt on every start.
        server = StubServer.start(0);
        // The trailing slash lets tests append a path such as "retired/".
        AppConfig.setServerUrl("http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper (its clock moving on) until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, because the looper's own clock jumps 20 ms on each
        // pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advancing the looper clock runs delayed posts, such as a debounce reset or a
            // self-hiding popup, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Real time passes too, so the server's threads can reply.
            Thread.sleep(20);
        }
    }

    /** Logs in through LoginActivity as a user of the stand-in's seed data. */
    public static void login(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Wrong credentials never set a user, so this times out with an AssertionError.
                return BaseApplication.getInstance().getLoginUser() != null;
            }
        });
    }

    /** The list inside an AutoRefreshLayout. */
    public static RecyclerView findList(View autoRefreshLayout) {
        // Only direct children are searched.
        ViewGroup layout = (ViewGroup) autoRefreshLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    /** The row view of an adapter position of a list, scrolled into view (a header counts as position 0). */
    public static View row(final RecyclerView list, final int position) throws Exception {
        waitFor(() -> {
            // Scrolled again each time: a reply may have moved the list meanwhile.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Non-null here, because waitFor returned only once the holder existed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the shown TextViews under the activity's window, in tree order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so the subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so blank labels add no entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
