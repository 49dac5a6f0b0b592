package com.ralnevio.mindashenghuoquan.config;

/**
 * Server addresses. The server is a setting: setServerUrl points every address at another host.
 */
public class AppConfig {
    /**
     * Assigning SERVER_URL alone leaves the other addresses on the old host.
     */
    public static String SERVER_URL;
    /** Courier statistics page; %s is the user id. */
    public static String DELIVERY_STATISTICS_URL;
    public static String oneShoppingRuleUrl;

    static {
        // The default server until setServerUrl moves every address.
        setServerUrl("http://localhost:8686/");
    }

    public static void setServerUrl(String url) {
        SERVER_URL = url;
        DELIVERY_STATISTICS_URL = url + "delivery/statistics?user_id=%s";
        oneShoppingRuleUrl = url + "oneshopping/rule";
    }
}
