package com.ralnevio.mindashenghuoquan.enums;

/**
 * Errand order states by their orderStatus value.
 */
public enum RunnerOrderStatusType {
    /**
     * Compared by value with an order's orderStatus; 6 is the finished state.
     */
    Finish(6);

    private final int value;

    RunnerOrderStatusType(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
