/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the answer of a login.
 */
package com.renlara.sdk.interfaces;

import com.renlara.sdk.function.account.bean.UserInfo;

public interface LoginCallBack2 {
    void loginSuccess(String loginToken, UserInfo userInfo);

    void loginCancel();

    void loginFail(String errorMsg);

    void logout();
}
