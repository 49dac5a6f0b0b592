package com.ralnevio.mindashenghuoquan.data;

import java.io.Serializable;

/**
 * The logged-in user, stored under "APP_USER_KEY".
 */
public class LoginBean implements Serializable {
    /**
     * Serializable so UserPreference can store it.
     */
    public String id;
    public String phone;
    public String nickname;
}
