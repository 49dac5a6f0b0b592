/*
 * One JUnit test runs the whole start-up in a fixed order. The server starts first so the app
 * points at it, then the optional login runs, then the intent is built from system properties.
 * Then the activity goes through setup, the main looper runs for about three seconds so replies
 * can land, and the shown texts are printed.
 */
package com.ralnevio.mindashenghuoquan;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the stand-in server, logs in when -Dlogin=phone:password is
 * given, opens -Dscreen (a class under the app's package, e.g. activity.RecommendShopListActivity)
 * with -Dextras (name=value,name:int=value,name:bool=value) under Robolectric, and prints the texts
 * that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLauncher {
    @Test
    public void open() throws Exception {
        TestSupport.startServer();
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            // A login of "13800000001:123456" gives phone 13800000001 and password 123456; text
            // without a colon throws ArrayIndexOutOfBoundsException, and a password holding a
            // colon is cut at it.
            TestSupport.login(login.split(":")[0], login.split(":")[1]);
        }
        // Without -Dscreen the name ends in "null" and Class.forName throws
        // ClassNotFoundException.
        Class<?> screen = Class.forName("com.ralnevio.mindashenghuoquan." + System.getProperty("screen"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // An empty or absent property splits into one empty string, which the "=" check skips.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                // The name ends at the first "=": "page:int=2" gives name "page:int" and value
                // "2", and the ":int" branch below strips four characters to put int 2 under
                // "page".
                String name = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (name.endsWith(":int")) {
                    intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(value));
                } else if (name.endsWith(":bool")) {
                    intent.putExtra(name.substring(0, name.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(name, value);
                }
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        final long settle = System.currentTimeMillis() + 3000;
        // The condition turns true after three real seconds, well inside waitFor's ten-second
        // limit, and each pass idles the main looper so replies are handled.
        TestSupport.waitFor(() -> System.currentTimeMillis() > settle);
        System.out.println("== " + screen.getSimpleName() + " shows:");
        for (String text : TestSupport.shownTexts(activity)) {
            System.out.println(text);
        }
    }
}
