/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): a paid order.
 */
package com.renlara.sdk.function.pay.bean;

public class PayResultBean {
    private final String transactionId;

    public PayResultBean(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
