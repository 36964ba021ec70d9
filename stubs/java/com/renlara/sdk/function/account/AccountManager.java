/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the logged-in account.
 */
package com.renlara.sdk.function.account;

import com.renlara.sdk.function.account.bean.UserInfo;

public enum AccountManager {
    INSTANCE;

    private UserInfo loginInfo;

    /**
     * @return the logged-in account, null when no one is logged in
     */
    public UserInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(UserInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * @return the logged-in account's user id, 0 when no one is logged in
     */
    public long getUserId() {
        return loginInfo == null ? 0 : loginInfo.getUserId();
    }
}
