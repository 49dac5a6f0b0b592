package com.ralnevio.mindashenghuoquan.config;

public class Constant {
    /** Tenant id; 0 is the plain app, which none of the tenant branches match. */
    public static int appId = 0;

    /** Last known position of the device; 0,0 while none is known. */
    public static class Location {
        public static double latitude;
        /**
         * Plain static fields that any thread may overwrite at any time.
         */
        public static double longitude;
    }

    public static class TypeLable {
        /** 0 hides the one-yuan lottery. */
        public static int oneShoppingType = 1;
        /**
         * Unit words shown with points and money amounts.
         */
        public static String pointsLabel = "积分";
        public static String moneyLabel = "元";
    }
}
