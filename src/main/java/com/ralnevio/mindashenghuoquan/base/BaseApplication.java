/*
 * Holds app-wide state, set up once in onCreate: a static handle to itself, the UserPreference
 * store, the screen width in pixels, and the last known device location copied into
 * Constant.Location. getLoginUser reads the stored user back from that store.
 */
package com.ralnevio.mindashenghuoquan.base;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.ralnevio.mindashenghuoquan.config.Constant;
import com.ralnevio.mindashenghuoquan.core.manager.UserPreference;
import com.ralnevio.mindashenghuoquan.data.LoginBean;

public class BaseApplication extends Application {
    public static int screenWidth;
    /**
     * Assigned in onCreate, so getInstance returns null until the application object's onCreate
     * has run.
     */
    private static BaseApplication sInstance;
    private UserPreference mUserPreference;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mUserPreference = new UserPreference(this);
        // Width in pixels of the display at startup; nothing here updates it on rotation.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        readLastLocation();
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public UserPreference getUserPreference() {
        return mUserPreference;
    }

    /** The logged-in user, or null. */
    public LoginBean getLoginUser() {
        // Whatever was stored under "APP_USER_KEY" must be a LoginBean, or this cast throws
        // ClassCastException.
        return (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    /** Without a location permission Constant.Location stays at 0,0. */
    private void readLastLocation() {
        // Either the fine or the coarse permission is enough; the method returns early only when
        // both are missing.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Takes the first enabled provider that has a cached fix, in the order getProviders
        // returns them. These are last known values, not a fresh reading, and if no provider has
        // one the location stays unchanged.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                Constant.Location.latitude = location.getLatitude();
                Constant.Location.longitude = location.getLongitude();
                return;
            }
        }
    }
}
