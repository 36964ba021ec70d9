/*
 * Reports binding with a BindAccResult on success, or with type, code and message on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindAccResult;

public interface BindAccCallBack {
    void bindSuccess(BindAccResult result);
    void bindFail(int type, int errorCode, String errorMsg);
}
