package com.ralnevio.mindashenghuoquan.enums;

/**
 * The ways to pay an order, with the code the server stores.
 */
public enum PayWayType {
    /**
     * The server keeps code, not the label or ordinal, so codes must stay fixed when constants are
     * added or reordered.
     */
    CASH_TYPE("1", "现金支付"), ALIPAY_TYPE("2", "支付宝"), WEIXIN_TYPE("3", "微信支付"), STRIPE_TYPE("4", "Stripe");

    private final String code;
    private final String label;

    PayWayType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() { return code; }

    public String getLabel() { return label; }
}
