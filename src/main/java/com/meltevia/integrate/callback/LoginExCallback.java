/*
 * Receives the LoginResult back from PocketSDK's login step in SDKHelper.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

public interface LoginExCallback {
    void loginExSuccess(LoginResult result);
}
