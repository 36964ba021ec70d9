/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the answer of the platform's init.
 */
package com.renlara.sdk.interfaces;

import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.pay.bean.PayResultBean;

public interface InitCallBack {
    void initSuccess();

    void initFail(String errorMessage);

    void initCheckOrderSuccess(PayResultBean payResultBean);

    void doSwitch();

    void registerAccount(String userId);

    void upgradeCompleted(UserInfo oldUserId, UserInfo newUserId);
}
