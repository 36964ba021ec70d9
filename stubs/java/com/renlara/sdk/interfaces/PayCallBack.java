/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the answer of a pay.
 */
package com.renlara.sdk.interfaces;

import com.renlara.sdk.function.pay.bean.PayResultBean;

public interface PayCallBack {
    void payFinish(PayResultBean payResultBean);

    void payFail(String errorMsg);
}
