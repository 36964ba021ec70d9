/*
 * Reports a failed push registration with its code and message.
 */
package com.meltevia.integrate.callback;

public interface RegisterPushCallBack {
    void onFail(int errorCode, String errorMsg);
}
