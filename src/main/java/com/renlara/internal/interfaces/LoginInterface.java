/*
 * Login operations a channel offers: a login UI by type, automatic login, account switch and
 * logout. Two outcome calls report a failure's codes or hand on a LoginResult.
 */
package com.renlara.internal.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;

public interface LoginInterface {
    void showLogin(Activity activity, int type);

    void autoLogin(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    void loginFail(int sdkLoginWay, int errorCode, String errorMsg);

    void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback);
}
