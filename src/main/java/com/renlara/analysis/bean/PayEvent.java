/*
 * Holds one payment's details, to be passed to analytics channels through onEventPay. The fields
 * are only written through setters and are only read back here, by toString. Unset strings stay
 * null and print as "null"; number, money and success default to 0, 0 and false.
 */
package com.renlara.analysis.bean;

/**
 * A pay, as the analytics channels are told of it.
 */
public class PayEvent {
    private String transactionId;
    private String productType;
    private String productName;
    private String productId;
    private int number;
    private String payChannel;
    private String coinType;
    private boolean success;
    private int money;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Override
    public String toString() {
        // Builds a log line in a fixed field order; with only money set to 600 it ends
        // "success=false, money=600}".
        return "PayEvent{transactionId=" + transactionId + ", productType=" + productType + ", productName=" + productName
                + ", productId=" + productId + ", number=" + number + ", payChannel=" + payChannel + ", coinType=" + coinType
                + ", success=" + success + ", money=" + money + "}";
    }
}
