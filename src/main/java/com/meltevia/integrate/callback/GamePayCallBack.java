/*
 * Reports a pay's success as text, its failure with the order id, or its cancel.
 */
package com.meltevia.integrate.callback;

public interface GamePayCallBack {
    void paySuccess(String result);
    void payFail(int type, int errorCode, String errorMsg, String orderId);
    void payCancel();
    void payCancel(String result);
}
