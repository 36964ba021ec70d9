/*
 * Reports the outcome of opening customer service as type, code and message.
 */
package com.meltevia.integrate.callback;

public interface OpenCustomerServiceCallback {
    void openCustomerServiceBack(int type, int errorCode, String errorMsg);
}
