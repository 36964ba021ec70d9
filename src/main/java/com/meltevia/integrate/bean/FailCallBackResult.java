/*
 * Collects the fields of one failure so that ParseErrorParams can serialise them with Gson.
 */
package com.meltevia.integrate.bean;

/**
 * The one shape of every failure the game receives.
 */
public class FailCallBackResult {
    /**
     * There are no getters because Gson reads the private fields directly, and their names become
     * the JSON keys; by default Gson leaves out a null errorMsg or orderId.
     */
    private int type;
    private int errorCode;
    private String errorMsg;
    private String orderId;

    public void setType(int type) {
        this.type = type;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
