/*
 * Reports a made order as PayParams, or its code type, code and message.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.PayParams;

public interface MakeOrderCallBack {
    void makeOrderSuccess(PayParams payParams);
    void makeOrderFail(int codeType, int errorCode, String errorMsg);
}
