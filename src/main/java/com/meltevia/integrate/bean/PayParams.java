/*
 * Describes a purchase. Gson fills the order fields from the game's order JSON, and ParsePayParams
 * then attaches the role parsed from a second JSON.
 */
package com.meltevia.integrate.bean;

/**
 * An order of the game, with the role that pays.
 */
public class PayParams {
    /**
     * Field names are the JSON keys Gson matches; an absent count or payWay stays 0, and an absent
     * string stays null.
     */
    private String orderId;
    private String productId;
    private String productName;
    private String money;
    private int count;
    private int payWay;
    private String showCoin;
    private String virtualCoinType;
    private String gameExInfo;
    private RoleParams roleParams;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * The price in yuan, as text.
     */
    public String getMoney() {
        return money;
    }

    public int getCount() {
        return count;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getShowCoin() {
        return showCoin;
    }

    public String getVirtualCoinType() {
        return virtualCoinType;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    /**
     * ParsePayParams calls this after parsing the order, so it replaces any roleParams the order
     * JSON itself held.
     */
    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }
}
