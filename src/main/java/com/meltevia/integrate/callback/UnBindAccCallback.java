/*
 * Reports unbinding with a BindAccResult on success, or with type, code and message on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindAccResult;

public interface UnBindAccCallback {
    void unBindSuccess(BindAccResult result);
    void unBindFail(int type, int errorCode, String msg);
}
